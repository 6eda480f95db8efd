/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Collects the model that MyObjectBox declares. build() gives the stand-in's own byte form: one line
 * "entity propertyId flags" a property, which is all the stand-in reads back (self-assigned ids, uniqueness).
 */
public class ModelBuilder {
    private final StringBuilder lines = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        return lines.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private PropertyBuilder last;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            done();
            return last = new PropertyBuilder();
        }

        public PropertyBuilder property(String name, String targetEntityName, String virtualTarget, int type) {
            return property(name, type);
        }

        public RelationBuilder relation(String name, int relationId, long relationUid, int targetEntityId, long targetEntityUid) {
            return new RelationBuilder();
        }

        public ModelBuilder entityDone() {
            done();
            return ModelBuilder.this;
        }

        private void done() {
            if (last != null) lines.append(name).append(' ').append(last.id).append(' ').append(last.flags).append('\n');
            last = null;
        }
    }

    public static class PropertyBuilder {
        int id;
        int flags;

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder secondaryName(String name) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }
    }

    /** A standalone relation; its links are kept under the relation id the X_ class names. */
    public static class RelationBuilder {
    }
}
