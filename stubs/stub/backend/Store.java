/*
 * Part of the backend stand-in (see Backend): its state, in memory, seeded from seed.json.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Store {
    private static JsonObject seed, root;

    /** The state; callers that change it hold the Store class lock (synchronized (Store.class)). */
    public static synchronized JsonObject root() {
        if (root == null) load();
        return root;
    }

    /** Back to the seed: every change is dropped. */
    public static synchronized void load() {
        root = seed().deepCopy();
    }

    static synchronized JsonObject seed() {
        if (seed == null) seed = JsonParser.parseString(text("seed.json")).getAsJsonObject();
        return seed;
    }

    public static synchronized JsonObject obj(String name) {
        JsonObject r = root();
        if (!r.has(name)) r.add(name, new JsonObject());
        return r.getAsJsonObject(name);
    }

    public static synchronized JsonElement get(String name) {
        return root().get(name);
    }

    /**
     * A file of this folder: from the class path if it is there, else from stubs/stub/backend
     * under the working directory (or -Dbackend.home).
     */
    static String text(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            File f = new File(System.getProperty("backend.home", "stubs/stub/backend"), name);
            return Files.readString(f.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + name, e);
        }
    }
}
