// Back-end stand-in for the tests and the TV host: the short videos a short-video block (layout_243) lists. Its
// dataUrl, shortvideo/recommend.json?blockId=..&offset=..&size=.., answers a page of the short videos of
// catalogue.json (the programmes with a "fullProgramme"), each with its full programme as the episode that
// "watch the full programme" opens.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShortVideoService {

    private final BackendServer server;

    ShortVideoService(BackendServer server) {
        this.server = server;
    }

    /** The answer to a short-video request, or null when the request is not one. */
    BackendServer.Reply handle(String method, String path, Map<String, String> params) throws IOException {
        if (!method.equals("GET") || !path.equals("/shortvideo/recommend.json")) {
            return null;
        }
        JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : catalogue.getAsJsonObject("programs").entrySet()) {
            if (e.getValue().getAsJsonObject().has("fullProgramme")) {
                ids.add(e.getKey());
            }
        }
        int offset = number(params.get("offset"), 0);
        int size = number(params.get("size"), 40);
        JsonArray data = new JsonArray();
        for (int i = Math.max(offset, 0); i < ids.size() && i < offset + size; i++) {
            data.add(shortData(catalogue, ids.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.add("data", data);
        reply.addProperty("expId", "exp_short");
        reply.addProperty("logId", "log_" + params.getOrDefault("blockId", ""));
        reply.addProperty("strategyId", "latest");
        return BackendServer.Reply.json(200, reply.toString());
    }

    /** A short video (ShortData): its own fields, its full programme's poster and that programme as its episode. */
    private JsonObject shortData(JsonObject catalogue, String id) {
        JsonObject program = catalogue.getAsJsonObject("programs").getAsJsonObject(id);
        String full = BackendServer.str(program, "fullProgramme");
        JsonObject item = new JsonObject();
        item.addProperty("contentId", id);
        item.addProperty("contentUUID", id);
        for (String key : new String[]{"title", "subTitle", "contentType", "videoType", "vipFlag", "duration"}) {
            item.addProperty(key, BackendServer.str(program, key));
        }
        item.addProperty("videoClass", BackendServer.str(program, "videoType"));
        item.addProperty("himage", server.getBaseUrl() + "files/poster_" + full + ".png");
        item.addProperty("publishDate", BackendServer.str(program, "airtime"));
        JsonObject fullProgram = catalogue.getAsJsonObject("programs").getAsJsonObject(full);
        JsonObject episode = new JsonObject();
        episode.addProperty("contentID", full);
        episode.addProperty("contentUUID", full);
        episode.addProperty("contentType", BackendServer.str(fullProgram, "contentType"));
        episode.addProperty("title", BackendServer.str(fullProgram, "title"));
        episode.addProperty("vImage", server.getBaseUrl() + "files/poster_" + full + ".png");
        JsonArray details = new JsonArray();
        details.add(episode);
        item.add("seriessubDetails", details);
        return item;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
