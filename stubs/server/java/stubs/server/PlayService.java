// Back-end stand-in for the tests and the TV host: the play permission check of the PAY host
// (POST goldenpheasant/api/orders/check), which the player's task chain asks before each episode. It answers the
// catalogue's episodes (<programme id>_<nn>) from data/play.json: the CDN address of the programme's media
// (/media/{id}.m3u8), its duration, and for a VIP programme (vipFlag 1 or 3) the try-see seconds and VIP product;
// a user without that product's rights (PayService) gets the stream cut at the try-see end. A programme with a
// content key gets it AES-encrypted under the app's APP_SECRET setting (encryptFlag), as the app decrypts it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PlayService {

    static final String CHECK = "/goldenpheasant/api/orders/check";

    private PlayService() {
    }

    /** The check's answer for the episode the body names ({"id": ..., "albumId": ..., ...}). */
    static BackendServer.Reply check(BackendServer server, PayService pay, byte[] body, String auth) throws IOException {
        JsonObject req = BackendServer.parse(body).getAsJsonObject();
        String episode = BackendServer.str(req, "id");
        String id = episode.contains("_") ? episode.substring(0, episode.lastIndexOf('_')) : episode;
        JsonObject program = server.dataJson("catalogue.json").getAsJsonObject().getAsJsonObject("programs")
                .getAsJsonObject(id);
        if (program == null) {
            return BackendServer.Reply.json(200, "{\"errorCode\":\"80001\",\"errorMessage\":\"no such content\"}");
        }
        JsonObject play = server.dataJson("play.json").getAsJsonObject();
        String media = play.getAsJsonObject("media").has(id) ? BackendServer.str(play.getAsJsonObject("media"), id)
                : BackendServer.str(play, "defaultMedia");
        double seconds = 0;
        for (JsonElement d : server.dataJson("media.json").getAsJsonObject().getAsJsonArray(media)) {
            seconds += d.getAsDouble();
        }
        String vipFlag = BackendServer.str(program, "vipFlag");
        boolean vip = vipFlag.equals("1") || vipFlag.equals("3");
        String product = vip ? BackendServer.str(play, "vipProductId") : "";
        String url = server.getBaseUrl() + "media/" + media + ".m3u8";
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", "0");
        result.addProperty("errorMessage", "success");
        if (vip) {
            String free = BackendServer.str(play, "freeDuration");
            result.addProperty("freeDuration", free);
            if (!hasRights(pay, product, auth)) {
                url += "?free=" + free;
            }
        }
        JsonObject cdn = new JsonObject();
        cdn.addProperty("CNDId", BackendServer.str(play, "cdnId"));
        cdn.addProperty("mediaType", "M3U8");
        cdn.addProperty("playURL", url);
        JsonArray data = new JsonArray();
        data.add(cdn);
        result.add("data", data);
        String key = BackendServer.str(play.getAsJsonObject("contentKeys"), id);
        result.addProperty("encryptFlag", !key.isEmpty());
        result.addProperty("decryptKey", key.isEmpty() ? "" : encrypt(key));
        result.addProperty("contentUUID", episode);
        result.addProperty("vipProductId", product);
        result.addProperty("duration", String.valueOf((int) Math.round(seconds)));
        result.addProperty("vipFlag", vipFlag);
        StringBuilder categories = new StringBuilder();
        if (program.has("categoryIds")) {
            for (JsonElement c : program.getAsJsonArray("categoryIds")) {
                categories.append(categories.length() == 0 ? "" : ",").append(c.getAsString());
            }
        }
        result.addProperty("categoryIds", categories.toString());
        return BackendServer.Reply.json(200, result.toString());
    }

    /** Whether the caller's rights (as the PAY host's rights/v2/vips answers them) hold the product, unexpired. */
    private static boolean hasRights(PayService pay, String product, String auth) {
        BackendServer.Reply rights = pay.handle("GET", "/goldenpheasant/service/rights/v2/vips", Map.of("prdIds", product),
                new byte[0], auth);
        JsonElement list = BackendServer.parse(rights.body()).getAsJsonObject().get("response");
        if (list == null || !list.isJsonArray()) {
            return false;
        }
        for (JsonElement right : list.getAsJsonArray()) {
            if (right.getAsJsonObject().get("expireFlag").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The content key as the app's AesDecryptor reads it: AES/ECB/PKCS5 under APP_SECRET, Base64. */
    private static String encrypt(String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appSecret().getBytes(StandardCharsets.US_ASCII), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's APP_SECRET setting, read as AppConfig reads it: the system property sinology.APP_SECRET, else the
     * app's settings file (-Dstubs.server.appConfig, by default src/main/assets/app_config.properties).
     */
    private static String appSecret() throws IOException {
        String value = System.getProperty("sinology.APP_SECRET");
        if (value != null) {
            return value;
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("stubs.server.appConfig",
                "src/main/assets/app_config.properties"))) {
            settings.load(in);
        }
        return settings.getProperty("APP_SECRET", "");
    }
}
