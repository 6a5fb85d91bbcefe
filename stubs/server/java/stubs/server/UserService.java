// Back-end stand-in for the tests and the TV host: the user centre. QR device-code login (a code stays
// pending until approveLogin()), tokens and refresh, user info (with its masked id card), account
// cancellation, and the watch history and collections kept per user. Users come from data/users.json;
// all else is in memory.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class UserService {

    private static final String OK = "{\"error\":\"\",\"error_code\":0,\"error_description\":\"success\",\"data\":{}}";

    private final BackendServer server;
    private final JsonObject settings;
    private final Map<Long, JsonObject> infos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> cancellations = new HashMap<>();
    /** device code -> approving user id, 0 while pending. */
    private final Map<String, Long> deviceCodes = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    /** refresh token -> the access token issued with it. */
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private long nextRecordId = 1;

    UserService(BackendServer server) throws IOException {
        this.server = server;
        settings = server.dataJson("users.json").getAsJsonObject();
        for (JsonElement e : settings.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            long id = user.getAsJsonObject("info").get("user_id").getAsLong();
            infos.put(id, user.getAsJsonObject("info"));
            cancellations.put(id, user.getAsJsonObject("cancellation"));
        }
    }

    /** The user whose access token the Authorization header carries, or null. */
    synchronized Long userOf(String auth) {
        return auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
    }

    synchronized void approvePending() {
        long firstUser = infos.keySet().iterator().next();
        deviceCodes.replaceAll((code, user) -> user == 0 ? firstUser : user);
    }

    synchronized BackendServer.Reply handle(String method, String path, Map<String, String> params, byte[] body,
                                            String auth) {
        if (method.equals("POST") && path.equals("/oauth2-ucenter/oauth/token")) {
            return token(params);
        }
        Long user = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7)) : null;
        if (user == null) {
            return BackendServer.Reply.json(401,
                    "{\"error\":\"invalid_token\",\"error_code\":60017,\"error_description\":\"Access token expired\"}");
        }
        switch (method + " " + path) {
            case "GET /oauth2-ucenter/user": {
                JsonObject info = infos.get(user).deepCopy();
                info.addProperty("sensitive_id_card", masked(BackendServer.str(info, "id_card")));
                return BackendServer.Reply.json(200, info.toString());
            }
            case "PUT /oauth2-ucenter/user":
                for (Map.Entry<String, JsonElement> e : BackendServer.parse(body).getAsJsonObject().entrySet()) {
                    if (!e.getKey().equals("user_id") && !e.getKey().equals("sensitive_id_card")) {
                        infos.get(user).add(e.getKey(), e.getValue());
                    }
                }
                return BackendServer.Reply.json(200, OK);
            case "GET /oauth2-ucenter/user/cancellation/info": {
                JsonObject c = cancellations.get(user);
                JsonObject info = new JsonObject();
                info.addProperty("contact_mobile", BackendServer.str(c, "contact_mobile"));
                info.addProperty("expire_time", c.get("expire_time").getAsLong());
                info.addProperty("record_id", c.get("record_id").getAsLong());
                info.addProperty("status", c.get("status").getAsInt());
                info.addProperty("user_id", user);
                return BackendServer.Reply.json(200, info.toString());
            }
            case "POST /oauth2-ucenter/user/cancellation/cancel":
                if (cancellations.get(user).get("status").getAsInt() != 1) {
                    return BackendServer.Reply.json(200, "{\"error\":\"no_cancellation\",\"error_code\":1,"
                            + "\"error_description\":\"no cancellation in progress\",\"data\":{}}");
                }
                cancellations.get(user).addProperty("status", 0);
                return BackendServer.Reply.json(200, OK);
            case "GET /uaction/historys":
                return page(list(user, "historys"), params);
            case "POST /uaction/historys/program":
                return add(list(user, "historys"), body);
            case "DELETE /uaction/historys":
                return delete(list(user, "historys"), params.getOrDefault("contents", ""));
            case "GET /uaction/collections":
                return page(list(user, "collections"), params);
            case "POST /uaction/collections":
                return add(list(user, "collections"), body);
            case "DELETE /uaction/collections":
                return delete(list(user, "collections"), params.getOrDefault("contents", ""));
            default:
                return null;
        }
    }

    /** The id shown to the user: its first and last four characters, the rest as '*'. */
    private static String masked(String id) {
        return id.length() <= 8 ? id : id.substring(0, 4) + "*".repeat(id.length() - 8) + id.substring(id.length() - 4);
    }

    private BackendServer.Reply token(Map<String, String> params) {
        if ("device_code".equals(params.get("response_type"))) {
            String code = UUID.randomUUID().toString().replace("-", "");
            deviceCodes.put(code, 0L);
            String userCode = code.substring(0, 8).toUpperCase();
            JsonObject qr = new JsonObject();
            qr.addProperty("interval", settings.get("interval").getAsInt());
            qr.addProperty("user_code", userCode);
            qr.addProperty("expire_in", settings.get("expireIn").getAsLong());
            qr.addProperty("verification_uri", server.getBaseUrl() + "oauth2-ucenter/device?user_code=" + userCode);
            qr.addProperty("device_code", code);
            return BackendServer.Reply.json(200, qr.toString());
        }
        String grant = params.getOrDefault("grant_type", "");
        if (grant.equals("device_code")) {
            Long user = deviceCodes.get(params.getOrDefault("code", ""));
            if (user == null) {
                return BackendServer.Reply.json(400, "{\"error\":\"device_code_expire\"}");
            }
            if (user == 0) {
                return BackendServer.Reply.json(400, "{\"error\":\"authorization_pending\"}");
            }
            deviceCodes.remove(params.get("code"));
            return issueTokens(user);
        }
        if (grant.equals("refresh_token")) {
            String access = refreshTokens.remove(params.getOrDefault("refresh_token", ""));
            if (access == null) {
                return BackendServer.Reply.json(400, "{\"error\":\"invalid_grant\",\"error_code\":992003,"
                        + "\"error_description\":\"Invalid refresh token\"}");
            }
            return issueTokens(accessTokens.remove(access));
        }
        return BackendServer.Reply.json(400, "{\"error\":\"unsupported_grant_type\"}");
    }

    private BackendServer.Reply issueTokens(long user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, access);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "bearer");
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", settings.get("tokenExpiresIn").getAsInt());
        token.addProperty("scope", "all");
        token.addProperty("createTime", System.currentTimeMillis());
        token.addProperty("jti", UUID.randomUUID().toString());
        token.addProperty("group_code", "");
        return BackendServer.Reply.json(200, token.toString());
    }

    private List<JsonObject> list(long user, String kind) {
        return records.computeIfAbsent(user + "/" + kind, k -> new ArrayList<>());
    }

    /** Newest first; pageIndex counts from 1. */
    private static BackendServer.Reply page(List<JsonObject> list, Map<String, String> params) {
        int index = Math.max(1, Integer.parseInt(params.getOrDefault("pageIndex", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "20")));
        JsonArray items = new JsonArray();
        list.stream()
                .sorted((a, b) -> Long.compare(b.get("act_time").getAsLong(), a.get("act_time").getAsLong()))
                .skip((long) (index - 1) * size).limit(size).forEach(items::add);
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.add("list", items);
        return BackendServer.Reply.json(200, result.toString());
    }

    /** Stores each posted record, one per content id (a newer one replaces the older). */
    private BackendServer.Reply add(List<JsonObject> list, byte[] body) {
        for (JsonElement e : BackendServer.parse(body).getAsJsonArray()) {
            JsonObject posted = e.getAsJsonObject();
            String content = BackendServer.str(posted, "content");
            JsonObject record = new JsonObject();
            record.addProperty("id", nextRecordId++);
            record.addProperty("act_time", posted.has("act_time") ? posted.get("act_time").getAsLong() : System.currentTimeMillis());
            JsonObject detail = posted.has("detail") && posted.get("detail").isJsonObject() ? posted.getAsJsonObject("detail") : null;
            if (detail != null && detail.has("cms_program_info")) {
                record.add("cms_program_info", detail.get("cms_program_info"));
            }
            record.addProperty("content", content);
            record.addProperty("content_type", BackendServer.str(posted, "content_type"));
            if (detail != null) {
                record.add("detail", detail);
            }
            record.addProperty("type", posted.has("type") ? posted.get("type").getAsInt() : 0);
            list.removeIf(r -> BackendServer.str(r, "content").equals(content));
            list.add(record);
        }
        return BackendServer.Reply.json(200, OK);
    }

    /** Empty contents clears the list; otherwise a comma-separated list of content ids. */
    private static BackendServer.Reply delete(List<JsonObject> list, String contents) {
        if (contents.isEmpty()) {
            list.clear();
        } else {
            List<String> ids = Arrays.asList(contents.split(","));
            list.removeIf(r -> ids.contains(BackendServer.str(r, "content")));
        }
        return BackendServer.Reply.json(200, OK);
    }
}
