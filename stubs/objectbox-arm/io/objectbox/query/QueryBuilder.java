/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Conditions (all must hold) on the stored values of properties, and the order of the results. */
public class QueryBuilder<T> {
    public enum StringOrder { CASE_INSENSITIVE, CASE_SENSITIVE }

    /** One condition: op on the stored value of property against value. */
    static final class Condition {
        final Property<?> property;
        final String op;
        Object value;
        final boolean caseSensitive;

        Condition(Property<?> property, String op, Object value, StringOrder order) {
            this.property = property;
            this.op = op;
            this.value = value;
            this.caseSensitive = order == StringOrder.CASE_SENSITIVE;
        }

        boolean test(Map<Integer, Object> row) {
            Object stored = row.get(property.id);
            if (op.equals("isNull")) return stored == null;
            if (stored == null) return false;
            if (op.equals("notIn")) {
                for (long v : (long[]) value) if (((Number) stored).longValue() == v) return false;
                return true;
            }
            if (op.equals("in")) {
                if (value instanceof long[]) {
                    for (long v : (long[]) value) if (((Number) stored).longValue() == v) return true;
                    return false;
                }
                for (String v : (String[]) value) if (caseSensitive ? v.equals(stored) : v.equalsIgnoreCase(stored.toString())) return true;
                return false;
            }
            if (value instanceof String) {
                String a = stored.toString(), b = (String) value;
                if (!caseSensitive) {
                    a = a.toLowerCase(Locale.ROOT);
                    b = b.toLowerCase(Locale.ROOT);
                }
                switch (op) {
                    case "equal": return a.equals(b);
                    case "notEqual": return !a.equals(b);
                    case "contains": return a.contains(b);
                    case "startsWith": return a.startsWith(b);
                    case "endsWith": return a.endsWith(b);
                    default: return a.compareTo(b) < 0;
                }
            }
            long a = ((Number) stored).longValue(), b = ((Number) value).longValue();
            switch (op) {
                case "equal": return a == b;
                case "notEqual": return a != b;
                default: return a < b;
            }
        }
    }

    private final Box<T> box;
    private final List<Condition> conditions = new ArrayList<>();
    private Comparator<Map<Integer, Object>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Property<T> property, String op, Object value, StringOrder order) {
        conditions.add(new Condition(property, op, value, order));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, "equal", value, null);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(property, "notEqual", value, null);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return add(property, "less", value, null);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return add(property, "equal", value ? 1L : 0L, null);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(property, "equal", value, order);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return add(property, "notEqual", value, order);
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(property, "contains", value, order);
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return add(property, "startsWith", value, order);
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value, StringOrder order) {
        return add(property, "endsWith", value, order);
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(property, "in", values.clone(), null);
    }

    public QueryBuilder<T> notIn(Property<T> property, long[] values) {
        return add(property, "notIn", values.clone(), null);
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(property, "in", values.clone(), order);
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(property, "isNull", null, null);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return orderBy(property, false);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return orderBy(property, true);
    }

    /** Absent values first; strings case-insensitive; a later order breaks ties of the earlier ones. */
    private QueryBuilder<T> orderBy(Property<T> property, boolean descending) {
        Comparator<Map<Integer, Object>> next = (x, y) -> {
            Object a = x.get(property.id), b = y.get(property.id);
            if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
            if (a instanceof String) return String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b);
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        };
        if (descending) next = next.reversed();
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    /**
     * build() copies the condition list, so this builder stays usable and later calls leave built
     * queries alone; the library's build() closes its builder, so it cannot be used again.
     */
    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(conditions), order);
    }

    /**
     * Does nothing here, while the library's close() frees the builder's native query data.
     */
    public void close() {
    }
}
