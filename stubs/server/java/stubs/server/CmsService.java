// Back-end stand-in, CMS part: the nav list, the pages of its tabs and the programmes' contents and episodes, from
// navigation.json, pages.json and catalogue.json of stubs/server/data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CmsService {

    /** content/{left}/{right}/{id}.json (group 1 the two halves) or detailsubcontents/{id}.json. */
    private static final Pattern CONTENT = Pattern.compile(
            "/api/v31/[^/]+/[^/]+/(?:content/([^/]+/[^/]+)|detailsubcontents)/([^/]+)\\.json");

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
        Matcher content = CONTENT.matcher(path);
        if (content.matches()) {
            JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
            String id = content.group(2);
            if (!catalogue.getAsJsonObject("programs").has(id)
                    || content.group(1) != null && !content.group(1).equals(id.substring(0, 2) + "/" + id.substring(id.length() - 2))) {
                return null;
            }
            JsonElement data = content.group(1) != null ? content(server, catalogue, id) : episodes(server, catalogue, id);
            return BackendServer.Reply.json(200, "{\"errorCode\":\"0\",\"errorMessage\":\"success\",\"data\":" + data + "}");
        }
        return null;
    }

    /**
     * A programme of catalogue.json as its detail page reads it (Content): the catalogue's fields, its poster, the
     * first category id, and its episodes.
     */
    static JsonObject content(BackendServer server, JsonObject catalogue, String id) {
        JsonObject program = catalogue.getAsJsonObject("programs").getAsJsonObject(id);
        JsonObject content = new JsonObject();
        for (String key : new String[]{"contentType", "title", "subTitle", "vipFlag", "videoType", "seriesType",
                "videoClass", "recentMsg", "area", "airtime", "director", "actors", "description", "alternateNumber"}) {
            content.addProperty(key, BackendServer.str(program, key));
        }
        String poster = server.getBaseUrl() + "files/poster_" + id + ".png";
        content.addProperty("contentID", id);
        content.addProperty("contentUUID", id);
        content.addProperty("l_contentType", BackendServer.str(program, "contentType"));
        content.addProperty("vImage", poster);
        content.addProperty("hImage", poster);
        content.addProperty("categoryIDs", program.has("categoryIds") ? program.getAsJsonArray("categoryIds").get(0).getAsString() : "");
        content.add("data", episodes(server, catalogue, id));
        return content;
    }

    /**
     * A programme's episodes (SubContent): "episodes" of them for a series, one for a film, ids {@code <id>_<nn>}; a
     * seriesType "1" series labels them by air date (periods yyyyMMdd, a day apart from its airtime).
     */
    static JsonArray episodes(BackendServer server, JsonObject catalogue, String id) {
        JsonObject program = catalogue.getAsJsonObject("programs").getAsJsonObject(id);
        int count = program.has("episodes") ? program.get("episodes").getAsInt() : 1;
        java.time.LocalDate aired = BackendServer.str(program, "airtime").isEmpty() ? java.time.LocalDate.of(2020, 1, 1)
                : java.time.LocalDate.parse(BackendServer.str(program, "airtime"));
        JsonArray episodes = new JsonArray();
        for (int n = 1; n <= count; n++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("contentID", String.format("%s_%02d", id, n));
            episode.addProperty("contentUUID", String.format("%s_%02d", id, n));
            episode.addProperty("contentType", "CP");
            episode.addProperty("title", count == 1 ? BackendServer.str(program, "title")
                    : BackendServer.str(program, "title") + " " + n);
            episode.addProperty("subTitle", BackendServer.str(program, "subTitle"));
            episode.addProperty("periods", aired.plusDays(n - 1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            episode.addProperty("vipFlag", BackendServer.str(program, "vipFlag"));
            episode.addProperty("vImage", server.getBaseUrl() + "files/poster_" + id + ".png");
            episode.addProperty("realExclusive", BackendServer.str(program, "realExclusive"));
            episodes.add(episode);
        }
        return episodes;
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
            block.remove("dynamicPrograms");
            JsonArray programs = new JsonArray();
            for (JsonElement id : b.getAsJsonObject().getAsJsonArray("programs")) {
                programs.add(program(server, catalogue, id));
            }
            // a blockType "8" block fetches its programs from its first program's dataUrl
            if (BackendServer.str(block, "blockType").equals("8") && block.has("dataUrl") && programs.size() > 0) {
                programs.get(0).getAsJsonObject().add("dataUrl", block.get("dataUrl"));
            }
            block.add("programs", programs);
            blocks.add(block);
        }
        reply.add("data", blocks);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /**
     * A block's entry: a programme id, or {"ref": id, ...} the programme with the fields given there in its place
     * (e.g. a poster that opens a special topic, or a programme with its video).
     */
    private static JsonObject program(BackendServer server, JsonObject catalogue, JsonElement entry) {
        if (entry.isJsonPrimitive()) {
            return program(server, catalogue, entry.getAsString());
        }
        JsonObject program = program(server, catalogue, BackendServer.str(entry.getAsJsonObject(), "ref"));
        entry.getAsJsonObject().entrySet().forEach(e -> program.add(e.getKey(), e.getValue()));
        program.remove("ref");
        return program;
    }

    /** A program of catalogue.json as a block lists it (ProgramBean), its poster under /files/ (images.json). */
    static JsonObject program(BackendServer server, JsonObject catalogue, String id) {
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
