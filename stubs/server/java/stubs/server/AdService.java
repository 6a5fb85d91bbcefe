// Back-end stand-in for the tests and the TV host: the ad system that the NewTV OTT SDK stand-in asks.
// GET /ottsdk/ad answers a programme's ads in the 2.0 form (status, adspaces by ad type) from data/ads.json;
// GET /ottsdk/ad/report takes the SDK's reports and the ads' exposure and tm URLs (each kept in the
// server's request log); GET /ottsdk/ad/image/{name}.png draws an ad image as a solid placeholder.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class AdService {

    /** The spaces shown whatever the request's ad types name: the player-wide pause, float and clock ads. */
    private static final List<String> PLAYER_WIDE = Arrays.asList("pause", "float", "clock");

    private final BackendServer server;

    AdService(BackendServer server) {
        this.server = server;
    }

    /** The answer to an ad request, or null when the request is not one. */
    BackendServer.Reply handle(String method, String path, Map<String, String> params) throws IOException {
        if (!method.equals("GET")) {
            return null;
        }
        if (path.equals("/ottsdk/ad/report")) {
            return BackendServer.Reply.json(200, "{\"status\":\"1\"}");
        }
        JsonObject data = server.dataJson("ads.json").getAsJsonObject();
        if (path.startsWith("/ottsdk/ad/image/") && path.endsWith(".png")) {
            JsonObject image = data.getAsJsonObject("images")
                    .getAsJsonObject(path.substring("/ottsdk/ad/image/".length(), path.length() - 4));
            return image == null ? null : new BackendServer.Reply(200, "image/png", png(BackendServer.str(image, "colour"),
                    image.get("width").getAsInt(), image.get("height").getAsInt()));
        }
        if (!path.equals("/ottsdk/ad")) {
            return null;
        }
        JsonObject spaces = new JsonObject();
        String programme = programme(params);
        if (programme != null) {
            List<String> asked = Arrays.asList(String.valueOf(params.get("at")).split(","));
            for (Map.Entry<String, JsonElement> space : data.getAsJsonObject("adspaces").entrySet()) {
                if (asked.contains(space.getKey()) || PLAYER_WIDE.contains(space.getKey())) {
                    spaces.add(space.getKey(), space.getValue());
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("adspaces", spaces);
        return BackendServer.Reply.json(200, answer.toString());
    }

    /** The catalogue programme the request is for (its programme set, or the programme an episode id names), unless it carries no ads. */
    private String programme(Map<String, String> params) throws IOException {
        JsonObject programs = server.dataJson("catalogue.json").getAsJsonObject().getAsJsonObject("programs");
        JsonElement noAds = server.dataJson("ads.json").getAsJsonObject().get("noAds");
        for (String key : new String[]{"programset", "program"}) {
            String id = params.getOrDefault(key, "");
            id = id.contains("_") ? id.substring(0, id.indexOf('_')) : id;
            if (programs.has(id)) {
                return noAds.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(id)) ? null : id;
            }
        }
        return null;
    }

    private static byte[] png(String colour, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
