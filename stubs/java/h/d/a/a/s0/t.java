// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. DefaultHttpDataSourceFactory: GETs over
// HttpURLConnection with the user agent, 8 s connect and read timeouts.
package h.d.a.a.s0;

import java.net.HttpURLConnection;
import java.net.URL;

public final class t implements x.b {
    private final String userAgent;

    public t(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public x createDataSource() {
        return uri -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new x.e(code, uri);
            }
            return connection.getInputStream();
        };
    }
}
