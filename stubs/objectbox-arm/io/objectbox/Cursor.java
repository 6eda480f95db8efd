/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import io.objectbox.relation.ToMany;
import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hand-written XCursor classes extend this: their put hands the property values to the collect calls
 * (a property id 0 skips its slot), and the call flagged PUT_FLAG_COMPLETE stores the row and returns the id.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle: the collect calls are static and name their cursor by handle. */
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> collected;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
        OPEN.remove(cursor);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.cursorFor(targetClass, tx);
    }

    /** Writes the changes of a ToMany of the object just put: new targets are put, then the links follow the list. */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> toMany, Class<TARGET> targetClass) {
        if (!(toMany instanceof ToMany)) return;
        Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass);
        try {
            ((ToMany<TARGET>) toMany).internalApplyToDb(this, targetCursor);
        } finally {
            targetCursor.close();
        }
    }

    /** Adds (or with remove, drops) links of a standalone relation from the object key. */
    public void modifyRelations(int relationId, long key, long[] targetKeys, boolean remove) {
        boxStoreForEntities.link(relationId, key, targetKeys, remove);
    }

    private static Map<Integer, Object> values(long cursor, int flags) {
        Cursor<?> c = OPEN.get(cursor);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        if ((flags & PUT_FLAG_FIRST) != 0 || c.collected == null) c.collected = new HashMap<>();
        return c.collected;
    }

    private static long done(long cursor, long keyId, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return keyId;
        Cursor<?> c = OPEN.get(cursor);
        Map<Integer, Object> row = c.collected;
        c.collected = null;
        return c.boxStoreForEntities.write(c.entityInfo, keyId, row);
    }

    private static void collect(Map<Integer, Object> values, int id, Object value) {
        if (id != 0) values.put(id, value);
    }

    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Map<Integer, Object> v = values(cursor, flags);
        collect(v, idStr1, valueStr1);
        collect(v, idStr2, valueStr2);
        collect(v, idStr3, valueStr3);
        collect(v, idBA1, valueBA1 == null ? null : valueBA1.clone());
        collect(v, idLong1, valueLong1);
        collect(v, idLong2, valueLong2);
        collect(v, idLong3, valueLong3);
        collect(v, idInt1, (long) valueInt1);
        collect(v, idInt2, (long) valueInt2);
        collect(v, idInt3, (long) valueInt3);
        collect(v, idFloat1, (double) valueFloat1);
        collect(v, idDouble1, valueDouble1);
        return done(cursor, keyId, flags);
    }

    protected static long collect400000(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Map<Integer, Object> v = values(cursor, flags);
        collect(v, idStr1, valueStr1);
        collect(v, idStr2, valueStr2);
        collect(v, idStr3, valueStr3);
        collect(v, idStr4, valueStr4);
        return done(cursor, keyId, flags);
    }

    protected static long collect004000(long cursor, long keyId, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Map<Integer, Object> v = values(cursor, flags);
        collect(v, idLong1, valueLong1);
        collect(v, idLong2, valueLong2);
        collect(v, idLong3, valueLong3);
        collect(v, idLong4, valueLong4);
        return done(cursor, keyId, flags);
    }

    protected static long collectLongArray(long cursor, long keyId, int flags, int propertyId, long[] value) {
        collect(values(cursor, flags), propertyId, value == null ? null : value.clone());
        return done(cursor, keyId, flags);
    }
}
