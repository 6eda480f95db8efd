// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.graphics.drawable.BitmapDrawable;

import org.telegram.tgnet.TLObject;

import java.util.HashMap;

/** A memory cache of loaded photos, keyed by file location and filter. Nothing is downloaded. */
public class ImageLoader {

    private static volatile ImageLoader Instance;
    private final HashMap<String, BitmapDrawable> memCache = new HashMap<>();

    public static ImageLoader getInstance() {
        if (Instance == null) {
            synchronized (ImageLoader.class) {
                if (Instance == null) {
                    Instance = new ImageLoader();
                }
            }
        }
        return Instance;
    }

    private static String key(TLObject fileLocation, String httpUrl, String filter) {
        return (fileLocation != null ? String.valueOf(System.identityHashCode(fileLocation)) : httpUrl) + "@" + filter;
    }

    public synchronized void putImageToMemory(BitmapDrawable drawable, TLObject fileLocation, String httpUrl, String filter) {
        memCache.put(key(fileLocation, httpUrl, filter), drawable);
    }

    public synchronized BitmapDrawable getImageFromMemory(TLObject fileLocation, String httpUrl, String filter) {
        if (fileLocation == null && httpUrl == null) {
            return null;
        }
        return memCache.get(key(fileLocation, httpUrl, filter));
    }
}
