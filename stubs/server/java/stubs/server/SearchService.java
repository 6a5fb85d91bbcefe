// Back-end stand-in for the tests and the TV host: search and filter. Suggestions (c/suggestion), results
// (c/search) and labels (c/stats) are computed from the small catalogue in data/catalogue.json; the filter page's
// category tree and filter rows come from data/filter.json, each row's values being those the catalogue items
// of that category have. Every item is a SubContent whose poster is /files/poster_<id>.png.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class SearchService {

    /** Query parameters that are not conditions on the items. */
    private static final Set<String> NOT_CONDITIONS = Set.of("appKey", "channelCode", "uuid", "version", "page",
            "size", "keyword", "isLight", "searchType", "statsField");

    private final BackendServer server;

    SearchService(BackendServer server) {
        this.server = server;
    }

    /** The answer to a search or filter request, or null for any other request. */
    BackendServer.Reply handle(String method, String path, Map<String, String> params) throws IOException {
        if (!method.equals("GET")) {
            return null;
        }
        switch (path) {
            case "/c/suggestion":
                return suggestions(params);
            case "/c/search":
                return search(params);
            case "/c/stats":
                return stats(params);
            default:
                break;
        }
        if (path.matches("/api/v31/[^/]+/[^/]+/categorytree/categorytree\\.json")) {
            JsonObject tree = filterData().getAsJsonObject("categoryTree").deepCopy();
            tree.addProperty("errorCode", "0");
            tree.addProperty("errorMessage", "success");
            return BackendServer.Reply.json(200, tree.toString());
        }
        if (path.matches("/api/v32/[^/]+/[^/]+/filterkeywords_v3/[^/]+\\.json")) {
            return ok(filterRows(path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length())));
        }
        return null;
    }

    /** Up to size titles matching the keyword, the matched letters in <em>. */
    private BackendServer.Reply suggestions(Map<String, String> params) throws IOException {
        String keyword = params.getOrDefault("keyword", "");
        int size = toInt(params.get("size"), 20);
        JsonArray data = new JsonArray();
        for (JsonObject item : matches(keyword, params)) {
            if (data.size() == size) break;
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("title", BackendServer.str(item, "title"));
            suggestion.addProperty("highLightName", highlight(BackendServer.str(item, "title"), keyword));
            suggestion.addProperty("blockId", "");
            data.add(suggestion);
        }
        return ok(data);
    }

    /** One page of the items matching the keyword and every other condition, with the number of all matches. */
    private BackendServer.Reply search(Map<String, String> params) throws IOException {
        String keyword = params.getOrDefault("keyword", "");
        boolean light = "1".equals(params.get("isLight"));
        List<JsonObject> found = matches(keyword, params);
        int size = Math.max(1, toInt(params.get("size"), 20));
        int from = (Math.max(1, toInt(params.get("page"), 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject item = found.get(i);
            JsonObject content = new JsonObject();
            for (String key : new String[]{"contentID", "contentType", "title", "subTitle", "vipFlag", "recentMsg",
                    "realExclusive"}) {
                content.addProperty(key, BackendServer.str(item, key));
            }
            content.addProperty("contentUUID", BackendServer.str(item, "contentID"));
            content.addProperty("vImage", server.getBaseUrl() + "files/poster_" + BackendServer.str(item, "contentID") + ".png");
            if (light) {
                content.addProperty("highLightName", highlight(BackendServer.str(item, "title"), keyword));
            }
            data.add(content);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.addProperty("total", found.size());
        reply.add("data", data);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /** One label per value of statsField among the keyword's matches, with its count, in catalogue order. */
    private BackendServer.Reply stats(Map<String, String> params) throws IOException {
        String field = params.getOrDefault("statsField", "");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : matches(params.getOrDefault("keyword", ""), Map.of())) {
            String value = BackendServer.str(item, field);
            if (!value.isEmpty()) counts.merge(value, 1, Integer::sum);
        }
        JsonArray data = new JsonArray();
        counts.forEach((value, count) -> {
            JsonObject label = new JsonObject();
            label.addProperty("name", value);
            label.addProperty("statsField", field);
            label.addProperty("statsValue", value);
            label.addProperty("count", count);
            data.add(label);
        });
        return ok(data);
    }

    /** The filter rows of a category: for each filter type, "all" and then the values its items have. */
    private JsonArray filterRows(String categoryId) throws IOException {
        JsonArray rows = new JsonArray();
        JsonObject node = findNode(filterData().getAsJsonObject("categoryTree").getAsJsonArray("data"), categoryId);
        if (node == null) {
            return rows;
        }
        List<JsonObject> items = matches("", conditions(node));
        for (JsonElement e : filterData().getAsJsonArray("filterTypes")) {
            JsonObject type = e.getAsJsonObject();
            String field = BackendServer.str(type, "type");
            Comparator<String> order = "desc".equals(BackendServer.str(type, "order"))
                    ? Comparator.reverseOrder() : Comparator.naturalOrder();
            TreeSet<String> values = new TreeSet<>(order);
            for (JsonObject item : items) {
                if (!BackendServer.str(item, field).isEmpty()) values.add(BackendServer.str(item, field));
            }
            JsonArray filterValue = new JsonArray();
            filterValue.add(filterValue("", BackendServer.str(type, "allTitle"), field));
            values.forEach(v -> filterValue.add(filterValue(v, v, field)));
            JsonObject row = new JsonObject();
            row.addProperty("type", field);
            row.addProperty("filterName", BackendServer.str(type, "filterName"));
            row.addProperty("conditionalKeyword", field);
            row.addProperty("displayType", 1);
            row.add("filterValue", filterValue);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject filterValue(String key, String title, String type) {
        JsonObject value = new JsonObject();
        value.addProperty("key", key);
        value.addProperty("title", title);
        value.addProperty("type", type);
        return value;
    }

    private static JsonObject findNode(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject();
            if (id.equals(BackendServer.str(node, "id"))) return node;
            JsonObject found = node.has("child") ? findNode(node.getAsJsonArray("child"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** What a category selects, as the app sends it: its id (cateType 0) or its search condition's pairs. */
    private static Map<String, String> conditions(JsonObject node) {
        Map<String, String> conditions = new HashMap<>();
        if ("0".equals(BackendServer.str(node, "cateType"))) {
            conditions.put("firstCategoryId", BackendServer.str(node, "id"));
        } else if (!BackendServer.str(node, "searchCondition").isEmpty()) {
            BackendServer.parse(BackendServer.str(node, "searchCondition").getBytes(java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet().forEach(c -> conditions.put(c.getKey(), c.getValue().getAsString()));
        }
        return conditions;
    }

    /**
     * The catalogue items in a category whose title matches the keyword (empty matches all) and that meet every other
     * parameter with a value: firstCategoryId is one of the item's categoryIds, any other is a field's value.
     */
    private List<JsonObject> matches(String keyword, Map<String, String> params) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : server.dataJson("catalogue.json").getAsJsonObject().getAsJsonObject("programs").entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject();
            item.addProperty("contentID", e.getKey());
            if (!item.has("categoryIds")) continue; // short videos stand in no category: search and filter skip them
            if (!keyword.isEmpty() && matchedLetters(BackendServer.str(item, "title"), keyword) == null) continue;
            boolean meets = true;
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (NOT_CONDITIONS.contains(p.getKey()) || p.getValue().isEmpty()) continue;
                if (p.getKey().equals("firstCategoryId")) {
                    meets &= item.has("categoryIds") && item.getAsJsonArray("categoryIds").contains(
                            new com.google.gson.JsonPrimitive(p.getValue()));
                } else {
                    meets &= p.getValue().equals(BackendServer.str(item, p.getKey()));
                }
            }
            if (meets) found.add(item);
        }
        return found;
    }

    /**
     * Which letters of the title the keyword matches, or null: the keyword as a part of the title, or else
     * as the initials of consecutive words ("lf" for "Lantern Festival"). Case is ignored.
     */
    static boolean[] matchedLetters(String title, String keyword) {
        String lower = title.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        boolean[] marked = new boolean[title.length()];
        int at = lower.indexOf(key);
        if (at >= 0) {
            for (int i = at; i < at + key.length(); i++) marked[i] = true;
            return marked;
        }
        List<Integer> starts = new ArrayList<>();
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < lower.length(); i++) {
            if (lower.charAt(i) != ' ' && (i == 0 || lower.charAt(i - 1) == ' ')) {
                starts.add(i);
                initials.append(lower.charAt(i));
            }
        }
        int word = initials.indexOf(key);
        if (word < 0) return null;
        for (int w = word; w < word + key.length(); w++) marked[starts.get(w)] = true;
        return marked;
    }

    /** The title with each run of matched letters in <em></em>; the plain title when nothing matches. */
    static String highlight(String title, String keyword) {
        boolean[] marked = keyword.isEmpty() ? null : matchedLetters(title, keyword);
        if (marked == null) return title;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < title.length(); i++) {
            if (marked[i] && (i == 0 || !marked[i - 1])) out.append("<em>");
            out.append(title.charAt(i));
            if (marked[i] && (i == title.length() - 1 || !marked[i + 1])) out.append("</em>");
        }
        return out.toString();
    }

    private JsonObject filterData() throws IOException {
        return server.dataJson("filter.json").getAsJsonObject();
    }

    private static BackendServer.Reply ok(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.add("data", data);
        return BackendServer.Reply.json(200, reply.toString());
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
