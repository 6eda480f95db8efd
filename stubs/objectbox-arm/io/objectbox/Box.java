/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.RelationInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** The objects of one entity class in a store. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public T get(long id) {
        Map<Integer, Object> row = store.row(info, id);
        return row == null ? null : store.read(info, row);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : store.rows(info)) all.add(store.read(info, row));
        return all;
    }

    public long count() {
        return store.rows(info).size();
    }

    /** Puts through the entity's Cursor, as the generated put collects it; returns the id (new ids are set on the object). */
    public long put(T entity) {
        Cursor<T> cursor = store.cursorFor(info.getEntityClass(), new Transaction());
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    @SafeVarargs
    public final void put(T... entities) {
        for (T entity : entities) put(entity);
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) put(entity);
    }

    public boolean remove(long id) {
        return store.remove(info, id);
    }

    public void remove(long... ids) {
        for (long id : ids) remove(id);
    }

    public boolean remove(T entity) {
        return remove(info.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        for (T entity : entities) remove(entity);
    }

    public void removeByIds(Collection<Long> ids) {
        for (Long id : ids) remove(id);
    }

    public void removeAll() {
        store.removeAll(info);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** The targets a standalone relation links to the source object sourceId (in the order they were linked). */
    public List<T> getRelationEntities(RelationInfo<?, T> relationInfo, long sourceId) {
        List<T> targets = new ArrayList<>();
        for (long id : store.links(relationInfo.relationId, sourceId)) {
            T target = get(id);
            if (target != null) targets.add(target);
        }
        return targets;
    }

    /** For the stand-in's queries (another package): the stored rows, property id -> value, in id order. */
    public List<Map<Integer, Object>> internalRows() {
        return store.rows(info);
    }

    /** For the stand-in's queries: a stored row read back as a new object. */
    public T internalRead(Map<Integer, Object> row) {
        return store.read(info, row);
    }
}
