/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A standalone to-many relation as a list: read from the store on first use, and written (new targets put,
 * links added and dropped) when the source object is put again.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private List<TARGET> entities;
    private Set<Long> storedIds;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    private List<TARGET> resolved() {
        if (entities == null) {
            BoxStore store = ToOne.storeOf(entity);
            long sourceId = sourceId();
            entities = store == null || sourceId == 0 ? new ArrayList<>()
                    : store.boxFor(relationInfo.targetInfo.getEntityClass()).getRelationEntities(relationInfo, sourceId);
            storedIds = ids();
        }
        return entities;
    }

    private long sourceId() {
        return ((RelationInfo<Object, TARGET>) relationInfo).sourceInfo.getIdGetter().getId(entity);
    }

    private Set<Long> ids() {
        Set<Long> ids = new LinkedHashSet<>();
        for (TARGET target : entities) ids.add(relationInfo.targetInfo.getIdGetter().getId(target));
        return ids;
    }

    @Override
    public TARGET get(int index) {
        return resolved().get(index);
    }

    @Override
    public int size() {
        return resolved().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        return resolved().set(index, element);
    }

    @Override
    public void add(int index, TARGET element) {
        resolved().add(index, element);
    }

    @Override
    public TARGET remove(int index) {
        return resolved().remove(index);
    }

    /** Called by the source's put (after its id is set); a list never read or changed is left as stored. */
    public void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        if (entities == null) return;
        for (TARGET target : entities) {
            if (relationInfo.targetInfo.getIdGetter().getId(target) == 0) targetCursor.put(target);
        }
        Set<Long> now = ids();
        Set<Long> dropped = new LinkedHashSet<>(storedIds);
        dropped.removeAll(now);
        Set<Long> added = new LinkedHashSet<>(now);
        added.removeAll(storedIds);
        long sourceId = sourceId();
        sourceCursor.modifyRelations(relationInfo.relationId, sourceId, dropped.stream().mapToLong(Long::longValue).toArray(), true);
        sourceCursor.modifyRelations(relationInfo.relationId, sourceId, added.stream().mapToLong(Long::longValue).toArray(), false);
        storedIds = now;
    }
}
