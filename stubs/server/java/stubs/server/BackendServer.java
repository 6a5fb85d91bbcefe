// Back-end stand-in for the tests and the TV host: one small HTTP server on 127.0.0.1 (a free port)
// that answers the app's back-end calls from the JSON files in stubs/server/data and from its own state.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class BackendServer {

    /** One answer: HTTP status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, String json) {
            return new Reply(status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every font the app asks for is answered with this one (Debian's fonts-dejavu-core). */
    private static final File FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> logUploadSizes = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final Set<String> failingPaths = ConcurrentHashMap.newKeySet();
    private volatile long clockSkew;
    private final ReportSink reports = new ReportSink();
    private final UserService users;
    private final SpecialService specials = new SpecialService(this);
    private final AdService ads = new AdService(this);
    private final ShortVideoService shortVideos = new ShortVideoService(this);
    private final SearchService search;
    private final PayService pay;

    private BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        users = new UserService(this);
        search = new SearchService(this);
        pay = new PayService(this, users);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at a free port, with the data of stubs/server/data or of -Dstubs.server.data. */
    public static BackendServer start() {
        try {
            return new BackendServer(new File(System.getProperty("stubs.server.data", "stubs/server/data")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Approves every pending QR device-code login, as the phone that scanned it would. */
    public void approveLogin() {
        users.approvePending();
    }

    public void markOrderPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** Sets how far (ms) the server's clock runs ahead of this machine's; negative runs behind. */
    public void setClockSkew(long millis) {
        clockSkew = millis;
    }

    /** While failing, every request for this path (e.g. "/panda/service/current/time") is answered HTTP 500. */
    public void setFailing(String path, boolean failing) {
        if (failing) {
            failingPaths.add(path);
        } else {
            failingPaths.remove(path);
        }
    }

    /** This server's clock (ms), skewed as setClockSkew says. */
    long now() {
        return System.currentTimeMillis() + clockSkew;
    }

    boolean isOrderPaid(String orderId) {
        return paidOrders.contains(orderId);
    }

    /** The analytics events received at /sa, decoded. */
    public List<JsonObject> getReports() {
        return reports.events();
    }

    /** Request lines "METHOD /path?query" in the order they came. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Sizes in bytes of the log files received at /app2/receive (after gunzip). */
    public List<Integer> getLogUploadSizes() {
        synchronized (logUploadSizes) {
            return new ArrayList<>(logUploadSizes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            // A request line "//app2/receive" parses as authority "app2" and path "/receive".
            String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath();
            path = path.replaceAll("/+", "/");
            String query = uri.getRawQuery();
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = parseForm(query);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Reply reply;
            try {
                if (failingPaths.contains(path)) {
                    throw new IllegalStateException("set to fail");
                }
                reply = route(method, path, params, body, exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (Exception e) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", "500");
                error.addProperty("errorMessage", e.toString());
                reply = Reply.json(500, error.toString());
            }
            if (reply == null) {
                reply = Reply.json(404, "{\"errorCode\":\"404\",\"errorMessage\":\"not found\"}");
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> params, byte[] body, String auth)
            throws IOException {
        if (path.startsWith("/oauth2-ucenter/") || path.startsWith("/uaction/")) {
            return users.handle(method, path, params, body, auth);
        }
        if (path.startsWith("/ottsdk/")) {
            return ads.handle(method, path, params);
        }
        Reply special = specials.handle(method, path, params);
        if (special != null) {
            return special;
        }
        Reply shortVideo = shortVideos.handle(method, path, params);
        if (shortVideo != null) {
            return shortVideo;
        }
        Reply found = search.handle(method, path, params);
        if (found != null) {
            return found;
        }
        if (path.startsWith("/goldenpheasant/") || path.startsWith("/mandrill/")) {
            if (path.equals(PlayService.CHECK)) return PlayService.check(this, pay, body, auth);
            return pay.handle(method, path, params, body, auth);
        }
        switch (method + " " + path) {
            case "GET /auth/bootGuide":
                return Reply.json(200, dataText("bootguide.json"));
            case "POST /monkeyking/service/apps/activate":
                return activate(json(body));
            case "POST /monkeyking/service/apps/auth":
                return auth(json(body));
            case "GET /panda/service/current/time":
                return Reply.json(200, "{\"statusCode\":\"1\",\"message\":\"success\",\"response\":"
                        + (System.currentTimeMillis() + clockSkew) + "}");
            case "GET /panda/service/ip/city/code":
                return Reply.json(200, dataText("citycode.json"));
            case "GET /bradypod/api/apps":
                return version(params.get("versionCode"));
            case "GET /bradypod/service/hotfix":
                return Reply.json(200, dataText("hotfix.json"));
            case "POST /app2/receive":
                logUploadSizes.add(gunzipSize(body));
                return Reply.text("success");
            case "POST /sa":
                reports.accept(params);
                return Reply.text("");
            default:
                Reply cms = CmsService.handle(this, method, path);
                if (cms != null) {
                    return cms;
                }
                Reply carousel = CarouselService.handle(this, method, path);
                if (carousel != null) return carousel;
                break;
        }
        if (method.equals("GET") && path.matches("/api/v31/[^/]+/[^/]+/terminalconfig\\.json")) {
            return Reply.json(200, dataText("terminalconfig.json"));
        }
        if (method.equals("GET") && path.matches("/api/v31/[^/]+/[^/]+/corner/corner\\.json")) {
            return Reply.json(200, dataText("corner.json"));
        }
        if (method.equals("GET") && path.matches("/fonts/[\\w.-]+\\.(ttf|otf)")) {
            return new Reply(200, "font/ttf", Files.readAllBytes(FONT.toPath()));
        }
        if (method.equals("GET") && path.matches("/files/[\\w.-]+")) {
            String name = path.substring("/files/".length());
            File file = dataFile(name);
            if (file.isFile()) return new Reply(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            JsonElement colour = new JsonParser().parse(dataText("images.json")).getAsJsonObject().get(name);
            return colour == null ? null : new Reply(200, "image/png", solidPng(colour.getAsString()));
        }
        if (method.equals("GET") && path.matches("/media/[\\w-]+\\.m3u8")) {
            return mediaPlaylist(path.substring("/media/".length(), path.length() - ".m3u8".length()), params.get("free"));
        }
        if (method.equals("GET") && path.matches("/media/[\\w-]+/\\d+\\.ts")) {
            String[] idAndSegment = path.substring("/media/".length(), path.length() - ".ts".length()).split("/");
            JsonElement durations = dataJson("media.json").getAsJsonObject().get(idAndSegment[0]);
            return durations == null || Integer.parseInt(idAndSegment[1]) >= durations.getAsJsonArray().size() ? null
                    : new Reply(200, "video/mp2t", tsNullPacket());
        }
        return null;
    }

    /**
     * An HLS playlist (VOD) of the segments media.json gives the media id, with their durations in seconds; cut at
     * {@code free} seconds when given (the try-see stream of PlayService).
     */
    private Reply mediaPlaylist(String id, String free) throws IOException {
        JsonElement durations = dataJson("media.json").getAsJsonObject().get(id);
        if (durations == null) {
            return null;
        }
        StringBuilder segments = new StringBuilder();
        double longest = 0;
        int n = 0;
        double left = free == null ? Double.MAX_VALUE : Double.parseDouble(free);
        for (JsonElement segment : durations.getAsJsonArray()) {
            double duration = Math.min(segment.getAsDouble(), left);
            if (duration <= 0) break;
            left -= duration;
            longest = Math.max(longest, duration);
            segments.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\n%s/%d.ts\n", duration, id, n++));
        }
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(longest)
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n" + segments + "#EXT-X-ENDLIST\n";
        return new Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
    }

    /** A segment's placeholder bytes: one MPEG-TS null packet (188 bytes). */
    private static byte[] tsNullPacket() {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = 0x1F;
        packet[3] = 0x10;
        return packet;
    }

    /** A placeholder image: a 60x30 PNG of one solid colour (#RRGGBB), as images.json names it. */
    static byte[] solidPng(String colour) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int y = 0; y < 30; y++) for (int x = 0; x < 60; x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Activation gives every MAC one stable uuid; a MAC listed as disabled is refused. */
    private Reply activate(JsonObject device) throws IOException {
        String mac = str(device, "mac");
        if (isDisabled(mac)) {
            return Reply.json(200, "{\"statusCode\":1004,\"message\":\"app disabled\",\"response\":{}}");
        }
        return Reply.json(200, "{\"statusCode\":1,\"message\":\"success\",\"response\":{\"uuid\":\""
                + md5("device:" + mac) + "\"}}");
    }

    private Reply auth(JsonObject device) throws IOException {
        if (isDisabled(str(device, "mac"))) {
            return Reply.json(200, "{\"statusCode\":1004,\"message\":\"app disabled\",\"response\":{}}");
        }
        return Reply.json(200, "{\"statusCode\":1,\"message\":\"success\",\"response\":{}}");
    }

    private boolean isDisabled(String mac) throws IOException {
        for (JsonElement e : dataJson("devices.json").getAsJsonObject().getAsJsonArray("disabledMacs")) {
            if (e.getAsString().equalsIgnoreCase(mac)) {
                return true;
            }
        }
        return false;
    }

    /** Offers the version of version.json when it is newer than the caller's, with its APK served under /files/. */
    private Reply version(String clientVersionCode) throws IOException {
        JsonObject version = dataJson("version.json").getAsJsonObject();
        if (toInt(str(version, "versionCode")) <= toInt(clientVersionCode)) {
            return Reply.json(200, "{}");
        }
        String apk = version.remove("apk").getAsString();
        byte[] bytes = Files.readAllBytes(dataFile(apk).toPath());
        version.addProperty("packageAddr", baseUrl + "files/" + apk);
        version.addProperty("packageSize", String.valueOf(bytes.length));
        version.addProperty("packageMD5", md5(bytes));
        return Reply.json(200, version.toString());
    }

    File dataFile(String name) {
        return new File(dataDir, name);
    }

    /** A data file's text with {BASE} replaced by this server's base URL. */
    String dataText(String name) throws IOException {
        return Files.readString(dataFile(name).toPath()).replace("{BASE}", baseUrl);
    }

    @SuppressWarnings("deprecation")
    JsonElement dataJson(String name) throws IOException {
        return new JsonParser().parse(dataText(name));
    }

    @SuppressWarnings("deprecation")
    static JsonElement parse(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
    }

    private static JsonObject json(byte[] body) {
        JsonElement e = parse(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int gunzipSize(byte[] body) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes().length;
        } catch (IOException e) {
            return body.length;
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
