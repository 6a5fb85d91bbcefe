// Back-end stand-in for the tests and the TV host: the special topics. A topic's CMS page
// (api/v31/{appKey}/{channel}/page/{topicId}.json, a PageBean with templateZT special_012/013/014), the
// program lists that a blockType "8" block's dataUrl names, and each topic's background image, all from
// data/special.json (a blockType "8" block of pages.json too).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpecialService {

    private static final Pattern PAGE = Pattern.compile("/api/v31/[^/]+/[^/]+/page/([^/]+)\\.json");
    private static final Pattern BACKGROUND = Pattern.compile("/special/background/([^/]+)\\.png");

    private final BackendServer server;

    SpecialService(BackendServer server) {
        this.server = server;
    }

    /** The answer to a special-topic request, or null when the request is not one (another part answers it). */
    BackendServer.Reply handle(String method, String path, Map<String, String> params) throws IOException {
        Matcher page = PAGE.matcher(path);
        Matcher background = BACKGROUND.matcher(path);
        boolean programs = path.equals("/special/programs.json");
        if (!method.equals("GET") || !(page.matches() || background.matches() || programs)) {
            return null;
        }
        JsonObject data = server.dataJson("special.json").getAsJsonObject();
        JsonObject topics = data.getAsJsonObject("topics");
        if (page.matches()) {
            return topics.has(page.group(1)) ? page(data, page.group(1)) : null;
        }
        if (background.matches()) {
            JsonObject topic = topics.getAsJsonObject(background.group(1));
            return topic == null ? null
                    : new BackendServer.Reply(200, "image/png", BackendServer.solidPng(BackendServer.str(topic, "background")));
        }
        if (programs) {
            for (Map.Entry<String, JsonElement> topic : topics.entrySet()) {
                for (JsonElement b : topic.getValue().getAsJsonObject().getAsJsonArray("blocks")) {
                    JsonObject block = b.getAsJsonObject();
                    if (BackendServer.str(block, "blockId").equals(params.get("blockId"))) {
                        return envelope(programs(data, block.getAsJsonArray("dynamicPrograms")));
                    }
                }
            }
            // a blockType "8" block of a CMS page (pages.json)
            for (Map.Entry<String, JsonElement> cms : server.dataJson("pages.json").getAsJsonObject().getAsJsonObject("pages").entrySet()) {
                for (JsonElement b : cms.getValue().getAsJsonObject().getAsJsonArray("blocks")) {
                    JsonObject block = b.getAsJsonObject();
                    if (BackendServer.str(block, "blockId").equals(params.get("blockId")) && block.has("dynamicPrograms")) {
                        return envelope(programs(data, block.getAsJsonArray("dynamicPrograms")));
                    }
                }
            }
            return BackendServer.Reply.json(200, "{\"errorCode\":\"404\",\"errorMessage\":\"no such block\",\"data\":[]}");
        }
        return null;
    }

    /** The topic as a PageBean: its blocks (Pages) with their programs; a dynamic block's first program carries its dataUrl. */
    private BackendServer.Reply page(JsonObject data, String topicId) throws IOException {
        JsonObject topic = data.getAsJsonObject("topics").getAsJsonObject(topicId);
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.addProperty("templateZT", BackendServer.str(topic, "templateZT"));
        reply.addProperty("pageTitle", BackendServer.str(topic, "pageTitle"));
        reply.addProperty("background", server.getBaseUrl() + "special/background/" + topicId + ".png");
        reply.addProperty("isNav", "0");
        JsonArray blocks = new JsonArray();
        for (JsonElement b : topic.getAsJsonArray("blocks")) {
            JsonObject block = b.getAsJsonObject().deepCopy();
            block.remove("dynamicPrograms");
            String dataUrl = BackendServer.str(block, "dataUrl");
            block.remove("dataUrl");
            for (String key : new String[]{"blockType", "haveBlockTitle", "haveCellTitle"}) {
                if (!block.has(key)) {
                    block.addProperty(key, "1");
                }
            }
            JsonArray programs = programs(data, block.getAsJsonArray("programs"));
            if (!dataUrl.isEmpty() && programs.size() > 0) {
                programs.get(0).getAsJsonObject().addProperty("dataUrl", dataUrl);
            }
            block.add("programs", programs);
            blocks.add(block);
        }
        reply.add("data", blocks);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /** Programs (ProgramBean) of catalogue.json by id, each opening its detail page, with its poster under /files/. */
    private JsonArray programs(JsonObject data, JsonArray ids) throws IOException {
        JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
        JsonArray programs = new JsonArray();
        for (JsonElement id : ids) {
            // an id, or {"ref": id, ...}: the programme with the fields given there in its place
            JsonObject given = id.isJsonObject() ? id.getAsJsonObject() : new JsonObject();
            String contentId = id.isJsonObject() ? BackendServer.str(given, "ref") : id.getAsString();
            JsonObject program = catalogue.getAsJsonObject("programs").getAsJsonObject(contentId).deepCopy();
            program.addProperty("contentId", contentId);
            program.addProperty("contentUUID", contentId);
            program.addProperty("l_id", contentId);
            program.addProperty("substanceid", contentId);
            program.addProperty("substancename", BackendServer.str(program, "title"));
            program.addProperty("l_actionType", "OPEN_DETAILS");
            program.addProperty("l_contentType", BackendServer.str(program, "contentType"));
            program.addProperty("img", server.getBaseUrl() + "files/poster_" + contentId + ".png");
            program.addProperty("hImage", server.getBaseUrl() + "files/poster_" + contentId + ".png");
            given.entrySet().forEach(e -> program.add(e.getKey(), e.getValue()));
            program.remove("ref");
            programs.add(program);
        }
        return programs;
    }

    private static BackendServer.Reply envelope(JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.add("data", list);
        return BackendServer.Reply.json(200, reply.toString());
    }
}
