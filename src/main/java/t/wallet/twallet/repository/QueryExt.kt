package t.wallet.twallet.repository

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

/** Case-sensitive string match. */
fun <T> QueryBuilder<T>.equal(property: Property<T>, value: String): QueryBuilder<T> =
    equal(property, value, QueryBuilder.StringOrder.CASE_SENSITIVE)
