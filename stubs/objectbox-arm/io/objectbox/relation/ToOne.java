/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import java.io.Serializable;
import java.lang.reflect.Field;

/** A to-one relation: the target object, read from the source object's store by its id when first asked for. */
public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    private TARGET target;
    private long targetId;

    public ToOne(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    public TARGET getTarget() {
        if (targetId != 0 && (target == null || idOf(target) != targetId)) {
            BoxStore store = storeOf(entity);
            if (store != null) target = store.boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
        }
        return target;
    }

    public void setTarget(TARGET target) {
        this.target = target;
        targetId = target == null ? 0 : idOf(target);
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
        if (target != null && idOf(target) != targetId) target = null;
    }

    /** True when the target is new (id 0), so the source's put puts it first. */
    public boolean internalRequiresPutTarget() {
        return target != null && idOf(target) == 0;
    }

    public void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
    }

    /** For the stand-in's store: the relation, to match a stored target id to this ToOne. */
    public RelationInfo<?, TARGET> internalRelationInfo() {
        return relationInfo;
    }

    private long idOf(TARGET object) {
        return relationInfo.targetInfo.getIdGetter().getId(object);
    }

    /** The store an entity was put to or read from (its __boxStore field), or null. */
    static BoxStore storeOf(Object entity) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("__boxStore");
                field.setAccessible(true);
                return (BoxStore) field.get(entity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
