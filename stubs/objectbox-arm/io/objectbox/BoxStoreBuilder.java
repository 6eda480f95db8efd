/* Stand-in for ObjectBox (io.objectbox), a plain in-JVM stand-in used on machines without its native library
 * (Arm, see the objectbox-standin profile in pom.xml): only the members this app calls. */
package io.objectbox;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;
    Context context;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    /** Without a directory the store is files/objectbox/objectbox of this context, as the app's main store expects. */
    public BoxStoreBuilder androidContext(Object context) {
        this.context = (Context) context;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
