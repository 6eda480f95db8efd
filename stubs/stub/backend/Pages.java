/*
 * Part of the backend stand-in (see Backend): the web pages on the modules' hosts that the host opens
 * in the in-app browser (the help document, the CMS hosts' channel page, topics and articles, the FAQ
 * under the main host's app path). Each page of seed-pages.json ("host/path": title, text) is served
 * as plain HTML at https://host/path; any other path of those hosts stays unknown (404).
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stub.backend.Backend.Reply;

final class Pages {

    static void register() {
        JsonObject pages = JsonParser.parseString(Store.text("seed-pages.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : pages.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonObject page = e.getValue().getAsJsonObject();
            String title = page.get("title").getAsString();
            byte[] html = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                    + page.get("text").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            route(e.getKey(), req -> new Reply(200, "text/html; charset=utf-8", html));
        }
    }
}
