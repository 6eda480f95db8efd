// Plain stand-in for gomobile's go.Seq (part of the libv2ray proxy core, which no registry serves): only the members this app calls.
package go;

import android.content.Context;

public final class Seq {

    private static Context context;

    private Seq() {
    }

    /** Records the context the Go side would use. */
    public static void setContext(Context ctx) {
        context = ctx;
    }
}
