/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Runs on the rows stored at the time of each call. */
public class Query<T> implements Closeable {
    private final Box<T> box;
    private final List<QueryBuilder.Condition> conditions;
    private final Comparator<Map<Integer, Object>> order;

    Query(Box<T> box, List<QueryBuilder.Condition> conditions, Comparator<Map<Integer, Object>> order) {
        this.box = box;
        this.conditions = conditions;
        this.order = order;
    }

    private List<Map<Integer, Object>> rows() {
        List<Map<Integer, Object>> rows = new ArrayList<>();
        for (Map<Integer, Object> row : box.internalRows()) {
            boolean all = true;
            for (QueryBuilder.Condition condition : conditions) all &= condition.test(row);
            if (all) rows.add(row);
        }
        if (order != null) rows.sort(order);
        return rows;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (Map<Integer, Object> row : rows()) found.add(box.internalRead(row));
        return found;
    }

    /** At most limit matches (0: all) after skipping offset. */
    public List<T> find(long offset, long limit) {
        List<T> found = find();
        int from = (int) Math.min(offset, found.size());
        int to = limit == 0 ? found.size() : (int) Math.min(from + limit, found.size());
        return new ArrayList<>(found.subList(from, to));
    }

    public T findFirst() {
        List<Map<Integer, Object>> rows = rows();
        return rows.isEmpty() ? null : box.internalRead(rows.get(0));
    }

    /** The one match or null; several matches throw. */
    public T findUnique() {
        List<Map<Integer, Object>> rows = rows();
        if (rows.size() > 1) throw new IllegalStateException("Query does not have a unique result (result count: " + rows.size() + ")");
        return rows.isEmpty() ? null : box.internalRead(rows.get(0));
    }

    public long count() {
        return rows().size();
    }

    /** Removes the matches; returns how many. */
    public long remove() {
        List<Map<Integer, Object>> rows = rows();
        for (Map<Integer, Object> row : rows) box.remove(box.internalRead(row));
        return rows.size();
    }

    /** Gives the conditions on property a new value. */
    public Query<T> setParameter(Property<?> property, long value) {
        return set(property, value);
    }

    public Query<T> setParameter(Property<?> property, String value) {
        return set(property, value);
    }

    private Query<T> set(Property<?> property, Object value) {
        for (QueryBuilder.Condition condition : conditions) if (condition.property == property) condition.value = value;
        return this;
    }

    @Override
    public void close() {
    }
}
