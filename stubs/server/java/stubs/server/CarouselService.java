// Back-end stand-in, carousel ("LB") channels: a category's channels (categorycontents/{left}/{right}/{id}.json, the
// catalogue.json programmes of that category), a channel's day schedule (alternatelist/{id}.json, built from
// carousel.json around the server's current day, Beijing time, as the app reads it), the content of a schedule item
// (content/{left}/{right}/{programme}_{nn}.json, a catalogue episode as one "CP" Content) and the channels' posters.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CarouselService {

    private static final Pattern CATEGORY = Pattern.compile("/api/v31/[^/]+/[^/]+/categorycontents/[^/]+/[^/]+/([^/]+)\\.json");
    private static final Pattern SCHEDULE = Pattern.compile("/api/v31/[^/]+/[^/]+/alternatelist/([^/]+)\\.json");
    private static final Pattern ITEM = Pattern.compile("/api/v31/[^/]+/[^/]+/content/[^/]+/[^/]+/([^/_]+)_(\\d+)\\.json");
    private static final Pattern POSTER = Pattern.compile("/files/(poster_[\\w-]+\\.png)");
    /** The zone of the schedule's start times (AlternateList parses them as GMT+08:00). */
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S");

    private CarouselService() {
    }

    /** The answer to a carousel request, or null when the request is not one (or names nothing known). */
    static BackendServer.Reply handle(BackendServer server, String method, String path) throws IOException {
        if (!method.equals("GET")) {
            return null;
        }
        Matcher m;
        if ((m = CATEGORY.matcher(path)).matches()) {
            return category(server, m.group(1));
        }
        if ((m = SCHEDULE.matcher(path)).matches()) {
            return schedule(server, m.group(1));
        }
        if ((m = ITEM.matcher(path)).matches()) {
            JsonObject episode = episode(server, m.group(1), Integer.parseInt(m.group(2)));
            return episode == null ? null : envelope(episode);
        }
        if ((m = POSTER.matcher(path)).matches()) {
            JsonElement colour = server.dataJson("carousel.json").getAsJsonObject().getAsJsonObject("posters").get(m.group(1));
            return colour == null ? null : new BackendServer.Reply(200, "image/png", BackendServer.solidPng(colour.getAsString()));
        }
        return null;
    }

    /** The catalogue's programmes of a category (CategoryContents), in catalogue order; an empty category is not found. */
    private static BackendServer.Reply category(BackendServer server, String categoryId) throws IOException {
        JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
        JsonArray data = new JsonArray();
        for (var e : catalogue.getAsJsonObject("programs").entrySet()) {
            JsonObject program = e.getValue().getAsJsonObject();
            if (!program.has("categoryIds") || !program.getAsJsonArray("categoryIds").contains(new JsonPrimitive(categoryId))) {
                continue;
            }
            String poster = server.getBaseUrl() + "files/poster_" + e.getKey() + ".png";
            JsonObject item = new JsonObject();
            for (String key : new String[]{"alternateNumber", "contentType", "recentMsg", "subTitle", "title", "vipFlag", "year"}) {
                item.addProperty(key, BackendServer.str(program, key));
            }
            item.addProperty("contentId", e.getKey());
            item.addProperty("contentUUID", e.getKey());
            item.addProperty("hImage", poster);
            item.addProperty("vImage", poster);
            data.add(item);
        }
        if (data.size() == 0) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.add("data", data);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /**
     * A channel's schedule for the server's current day (AlternateList): its items in turn from midnight, each as long
     * as its media, again and again until the day ends.
     */
    private static BackendServer.Reply schedule(BackendServer server, String channelId) throws IOException {
        JsonElement channel = server.dataJson("carousel.json").getAsJsonObject().getAsJsonObject("schedules").get(channelId);
        if (channel == null) {
            return null;
        }
        JsonArray items = channel.getAsJsonArray();
        ZonedDateTime day = Instant.ofEpochMilli(server.now()).atZone(ZONE).truncatedTo(ChronoUnit.DAYS);
        JsonArray data = new JsonArray();
        int n = 0;
        JsonObject[] episodes = new JsonObject[items.size()];
        int[] lengths = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String itemId = items.get(i).getAsString();
            int split = itemId.lastIndexOf('_');
            episodes[i] = episode(server, itemId.substring(0, split), Integer.parseInt(itemId.substring(split + 1)));
            lengths[i] = mediaSeconds(server, itemId.substring(0, split));
        }
        int seconds;
        for (ZonedDateTime start = day; start.isBefore(day.plusDays(1)); start = start.plusSeconds(seconds), n++) {
            String itemId = items.get(n % items.size()).getAsString();
            int split = itemId.lastIndexOf('_');
            seconds = lengths[n % items.size()];
            JsonObject episode = episodes[n % items.size()];
            JsonObject alternate = new JsonObject();
            alternate.addProperty("alternateListID", String.format("%s_%03d", channelId, n));
            alternate.addProperty("contentId", itemId);
            alternate.addProperty("contentType", "CP");
            alternate.addProperty("contentUUID", itemId);
            alternate.addProperty("duration", String.valueOf(seconds));
            alternate.addProperty("hImage", BackendServer.str(episode, "vImage"));
            alternate.addProperty("seriesSubId", Integer.parseInt(itemId.substring(split + 1)));
            alternate.addProperty("seriesSubUuid", itemId.substring(0, split));
            alternate.addProperty("startTime", START.format(start));
            alternate.addProperty("title", BackendServer.str(episode, "title"));
            alternate.addProperty("vipFlag", BackendServer.str(episode, "vipFlag"));
            alternate.addProperty("vipProductId", "");
            data.add(alternate);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", "0");
        reply.addProperty("errorMessage", "success");
        reply.addProperty("isAd", "0");
        reply.add("data", data);
        return BackendServer.Reply.json(200, reply.toString());
    }

    /**
     * The whole seconds of a programme's media, as the play check (PlayService) finds it: play.json's media of the
     * programme (or its default), the sum of media.json's segment durations.
     */
    private static int mediaSeconds(BackendServer server, String programId) throws IOException {
        JsonObject play = server.dataJson("play.json").getAsJsonObject();
        String media = play.getAsJsonObject("media").has(programId) ? BackendServer.str(play.getAsJsonObject("media"), programId)
                : BackendServer.str(play, "defaultMedia");
        double seconds = 0;
        for (JsonElement d : server.dataJson("media.json").getAsJsonObject().getAsJsonArray(media)) {
            seconds += d.getAsDouble();
        }
        return (int) seconds;
    }

    /** Episode n of a catalogue programme as a "CP" Content (CmsService's episode fields), or null when it has none. */
    private static JsonObject episode(BackendServer server, String programId, int n) throws IOException {
        JsonObject catalogue = server.dataJson("catalogue.json").getAsJsonObject();
        if (!catalogue.getAsJsonObject("programs").has(programId)) {
            return null;
        }
        JsonArray episodes = CmsService.episodes(server, catalogue, programId);
        if (n < 1 || n > episodes.size()) {
            return null;
        }
        JsonObject program = catalogue.getAsJsonObject("programs").getAsJsonObject(programId);
        JsonObject content = episodes.get(n - 1).getAsJsonObject();
        content.addProperty("l_contentType", "CP");
        content.addProperty("videoType", BackendServer.str(program, "videoType"));
        content.addProperty("hImage", BackendServer.str(content, "vImage"));
        return content;
    }

    private static BackendServer.Reply envelope(JsonElement data) {
        return BackendServer.Reply.json(200, "{\"errorCode\":\"0\",\"errorMessage\":\"success\",\"data\":" + data + "}");
    }
}
