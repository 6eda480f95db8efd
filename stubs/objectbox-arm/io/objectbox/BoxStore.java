/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import io.objectbox.exception.UniqueViolationException;
import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The objects of one store directory, kept in memory: a row is the map property id -> value that the
 * Cursor's put collected (the id under the @Id property's id). Data is kept per directory for the life of
 * the JVM, so a store opened again on the same directory sees what was put before; deleteAllFiles drops it.
 */
public class BoxStore implements Closeable {
    private static final Map<String, Data> DATA = new HashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong();

    private static final class Table {
        long lastId;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    }

    private static final class Data {
        final Map<String, Table> tables = new HashMap<>();
        /** Standalone relations: relation id -> source id -> target ids. */
        final Map<Integer, Map<Long, Set<Long>>> links = new HashMap<>();
    }

    private final File directory;
    private final Data data;
    /** Model flags: entity name -> property id -> flags (128 self-assigned @Id, 32 unique, 32768 replace on conflict). */
    private final Map<String, Map<Integer, Integer>> flags = new HashMap<>();
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        if (builder.directory == null && builder.context == null) throw new IllegalStateException("No directory and no Android context");
        directory = builder.directory != null ? builder.directory : new File(builder.context.getFilesDir(), "objectbox/objectbox");
        directory.mkdirs();
        synchronized (DATA) {
            data = DATA.computeIfAbsent(key(directory), k -> new Data());
        }
        // The model is read as UTF-8 text lines of the form "entity propertyId flags", and lines
        // of any other shape are skipped; ObjectBox's generated model is a binary model instead.
        for (String line : new String(builder.model, StandardCharsets.UTF_8).split("\n")) {
            String[] part = line.split(" ");
            if (part.length == 3) {
                flags.computeIfAbsent(part[0], k -> new HashMap<>()).put(Integer.parseInt(part[1]), Integer.parseInt(part[2]));
            }
        }
        for (EntityInfo<?> info : builder.entityInfoList) infos.put(info.getEntityClass(), info);
    }

    private static String key(File directory) {
        return directory.getAbsoluteFile().toPath().normalize().toString();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Drops the data of this store's directory (close it first). */
    public boolean deleteAllFiles() {
        // Unlike ObjectBox, this does not check that the store is closed before dropping its data,
        // so a store still open on this directory keeps writing into its own detached Data.
        return deleteAllFiles(directory);
    }

    public static boolean deleteAllFiles(File objectStoreDirectory) {
        synchronized (DATA) {
            DATA.remove(key(objectStoreDirectory));
        }
        // Unlike ObjectBox, which removes its database files from the directory, this removes no
        // file: it returns false whenever the directory still holds any file and only deletes an
        // empty directory.
        File[] files = objectStoreDirectory.listFiles();
        if (files != null && files.length > 0) return false;
        return objectStoreDirectory.delete();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
            boxes.put(entityClass, box = new Box<>(this, info));
        }
        return box;
    }

    @SuppressWarnings("unchecked")
    <T> Cursor<T> cursorFor(Class<T> entityClass, Transaction tx) {
        EntityInfo<T> info = (EntityInfo<T>) infos.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not a known entity");
        return info.getCursorFactory().createCursor(tx, HANDLES.incrementAndGet(), this);
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("Store is closed");
    }

    private Table table(EntityInfo<?> info) {
        checkOpen();
        return data.tables.computeIfAbsent(info.getDbName(), k -> new Table());
    }

    private int flagsOf(EntityInfo<?> info, int propertyId) {
        Map<Integer, Integer> entity = flags.get(info.getDbName());
        Integer f = entity != null ? entity.get(propertyId) : null;
        return f != null ? f : 0;
    }

    /** Stores what a Cursor collected; key 0 asks for the next id. Returns the object's id. */
    long write(EntityInfo<?> info, long key, Map<Integer, Object> row) {
        synchronized (data) {
            Table table = table(info);
            int idProperty = info.getIdProperty().id;
            if (key == 0) {
                key = ++table.lastId;
            } else if (key > table.lastId) {
                if ((flagsOf(info, idProperty) & 128) == 0) {
                    throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + key
                            + " (vs. " + table.lastId + "). Use ID 0 (zero) to insert new objects.");
                }
                table.lastId = key;
            }
            row.put(idProperty, key);
            for (Property<?> property : info.getAllProperties()) {
                int f = flagsOf(info, property.id);
                Object value = row.get(property.id);
                if ((f & 32) == 0 || property.id == idProperty || value == null) continue;
                for (Iterator<Map.Entry<Long, Map<Integer, Object>>> it = table.rows.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, Map<Integer, Object>> other = it.next();
                    if (other.getKey() == key || !sameValue(value, other.getValue().get(property.id))) continue;
                    if ((f & 32768) == 0) {
                        throw new UniqueViolationException("Unique constraint for " + info.getDbName() + "."
                                + property.dbName + " would be violated by putting value " + value);
                    }
                    it.remove();
                }
            }
            table.rows.put(key, row);
            return key;
        }
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        return Objects.equals(a, b);
    }

    /** The stored rows of an entity in id order (copies, for queries). */
    java.util.List<Map<Integer, Object>> rows(EntityInfo<?> info) {
        synchronized (data) {
            return new java.util.ArrayList<>(table(info).rows.values());
        }
    }

    Map<Integer, Object> row(EntityInfo<?> info, long id) {
        synchronized (data) {
            return table(info).rows.get(id);
        }
    }

    boolean remove(EntityInfo<?> info, long id) {
        synchronized (data) {
            return table(info).rows.remove(id) != null;
        }
    }

    void removeAll(EntityInfo<?> info) {
        synchronized (data) {
            table(info).rows.clear();
        }
    }

    long[] links(int relationId, long sourceId) {
        synchronized (data) {
            Set<Long> ids = data.links.getOrDefault(relationId, Map.of()).get(sourceId);
            return ids == null ? new long[0] : ids.stream().mapToLong(Long::longValue).toArray();
        }
    }

    void link(int relationId, long sourceId, long[] targetIds, boolean remove) {
        synchronized (data) {
            Set<Long> ids = data.links.computeIfAbsent(relationId, k -> new HashMap<>()).computeIfAbsent(sourceId, k -> new LinkedHashSet<>());
            for (long id : targetIds) {
                if (remove) ids.remove(id);
                else ids.add(id);
            }
        }
    }

    /** A new object of the entity class (no-argument constructor) with the stored values set on its fields. */
    <T> T read(EntityInfo<T> info, Map<Integer, Object> row) {
        try {
            Class<T> type = info.getEntityClass();
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = row.get(property.id);
                if (value == null) continue;
                if (property.isVirtual) {
                    toOneOf(entity, property).setTargetId(((Number) value).longValue());
                    continue;
                }
                Field field = field(type, property.name);
                if (field == null) throw new IllegalStateException("No field " + property.name + " in " + type);
                field.set(entity, convert(value, field.getType()));
            }
            Field boxStore = field(type, "__boxStore");
            if (boxStore != null) boxStore.set(entity, this);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + info.getEntityName() + " from the store", e);
        }
    }

    private static io.objectbox.relation.ToOne<?> toOneOf(Object entity, Property<?> targetIdProperty) throws IllegalAccessException {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() != io.objectbox.relation.ToOne.class) continue;
                field.setAccessible(true);
                io.objectbox.relation.ToOne<?> toOne = (io.objectbox.relation.ToOne<?>) field.get(entity);
                if (toOne != null && toOne.internalRelationInfo().targetIdProperty == targetIdProperty) return toOne;
            }
        }
        throw new IllegalStateException("No ToOne for " + targetIdProperty.name + " in " + entity.getClass());
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A stored value (String, byte[], long[], Long for whole numbers, Double for the others) as a field's type. */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof long[]) return ((long[]) value).clone();
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (!(value instanceof Number)) return value;
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == char.class || type == Character.class) return (char) n.intValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        if (type == Date.class) return new Date(n.longValue());
        return value;
    }
}
