// Back-end stand-in, CMS part for the main page: the nav list and the pages of its tabs, from navigation.json,
// pages.json and catalogue.json of stubs/server/data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class CmsService {

    private CmsService() {
    }

    /** The answer to a CMS nav or page request, or null when the request is not one. */
    static BackendServer.Reply handle(BackendServer server, String method, String path) throws IOException {
        if (!method.equals("GET")) {
            return null;
        }
        if (path.matches("/api/v31/[^/]+/[^/]+/navigation/index\\.json")) {
            return BackendServer.Reply.json(200, "{\"errorCode\":\"0\",\"errorMessage\":\"success\",\"data\":"
                    + server.dataText("navigation.json") + "}");
        }
        if (path.matches("/api/v31/[^/]+/[^/]+/page/[^/]+\\.json")) {
            return page(server, path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length()));
        }
        return null;
    }

    /** A page (PageBean) of pages.json, its blocks' programs from catalogue.json; an unknown page is not found. */
    private static BackendServer.Reply page(BackendServer server, String pageId) throws IOException {
        JsonObject pages = server.dataJson("pages.json").getAsJsonObject();
        JsonElement page = pages.getAsJsonObject("pages").get(pageId);
        if (page == null) {
            return null;
        }
        JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
        JsonObject reply = pages.getAsJsonObject("pageDefaults").deepCopy();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.addProperty("pageTitle", BackendServer.str(page.getAsJsonObject(), "pageTitle"));
        JsonArray blocks = new JsonArray();
        for (JsonElement b : page.getAsJsonObject().getAsJsonArray("blocks")) {
            JsonObject block = pages.getAsJsonObject("blockDefaults").deepCopy();
            b.getAsJsonObject().entrySet().forEach(e -> block.add(e.getKey(), e.getValue()));
            JsonArray programs = new JsonArray();
            for (JsonElement id : b.getAsJsonObject().getAsJsonArray("programs")) {
                programs.add(program(server, catalogue, id.getAsString()));
            }
            block.add("programs", programs);
            blocks.add(block);
        }
        reply.add("data", blocks);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /** A program of catalogue.json as a block lists it (ProgramBean), its poster under /files/ (images.json). */
    private static JsonObject program(BackendServer server, JsonObject catalogue, String id) {
        JsonObject program = catalogue.getAsJsonObject("programDefaults").deepCopy();
        String poster = server.getBaseUrl() + "files/poster_" + id + ".png";
        program.addProperty("contentId", id);
        program.addProperty("l_id", id);
        program.addProperty("substanceid", id);
        program.addProperty("img", poster);
        program.addProperty("hImage", poster);
        catalogue.getAsJsonObject("programs").getAsJsonObject(id).entrySet().forEach(e -> program.add(e.getKey(), e.getValue()));
        program.addProperty("l_contentType", BackendServer.str(program, "contentType"));
        return program;
    }
}
