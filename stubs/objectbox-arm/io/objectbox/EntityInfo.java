/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import java.io.Serializable;

/** What the hand-written X_ classes tell about an entity class. */
public interface EntityInfo<T> extends Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
