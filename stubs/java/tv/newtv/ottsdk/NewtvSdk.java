// Stand-in for the NewTV OTT SDK (tv.newtv.ottsdk), which is not served.
// It keeps what the app hands it; its ad calls go over HTTP to the boot server address set with
// setData("EXT_SET_BOOT_SERVER_ADDRESS", ...): GET <boot>/ottsdk/ad?<params> answers the ad JSON,
// GET <boot>/ottsdk/ad/report?<params> takes a report.
package tv.newtv.ottsdk;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewtvSdk {
    private static final NewtvSdk INSTANCE = new NewtvSdk();

    private final Map<String, String> data = new ConcurrentHashMap<>();
    private final Ad ad = new Ad();
    private volatile Application application;
    private volatile int debugLevel;
    private volatile String appKey;
    private volatile String channelId;
    private volatile String appSecret;
    private volatile String uuid;

    public static NewtvSdk getInstance() {
        return INSTANCE;
    }

    public void initRelink(Application app) {
        application = app;
    }

    public void setData(String key, String value) {
        if (value == null) data.remove(key);
        else data.put(key, value);
    }

    public void setDebugLevel(int level) {
        debugLevel = level;
    }

    public void init(Application app, String appKey, String channelId, String appSecret, String uuid) {
        application = app;
        this.appKey = appKey;
        this.channelId = channelId;
        this.appSecret = appSecret;
        this.uuid = uuid;
    }

    public Ad getAdObj() {
        return ad;
    }

    /** Ad requests and reports. */
    public class Ad {
        private final Map<String, StringBuffer> lastByType = new ConcurrentHashMap<>();

        /** The ad JSON for the parameters, or null when the server gives none. */
        public StringBuffer getAD(Map<String, String> params) {
            String body = get("/ottsdk/ad", params);
            if (body == null || body.isEmpty()) return null;
            StringBuffer result = new StringBuffer(body);
            String at = params.get("at");
            if (at != null) lastByType.put(at, result);
            return result;
        }

        /** The last ad fetched for the ad type, or null. */
        public StringBuffer getLocalAd(String at) {
            return at == null ? null : lastByType.get(at);
        }

        public void report(Map<String, String> params) {
            get("/ottsdk/ad/report", params);
        }

        private String get(String path, Map<String, String> params) {
            String base = data.get("EXT_SET_BOOT_SERVER_ADDRESS");
            if (base == null || base.isEmpty()) return null;
            while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            HttpURLConnection con = null;
            try {
                StringBuilder url = new StringBuilder(base).append(path);
                char sep = '?';
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null) continue;
                    url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
                con = (HttpURLConnection) new URL(url.toString()).openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                try (InputStream in = con.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    return out.toString("UTF-8");
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (con != null) con.disconnect();
            }
        }
    }
}
