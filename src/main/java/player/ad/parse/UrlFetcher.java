/*
 * Performs a blocking HTTP GET and returns the body as one string, or null when the URL is
 * malformed or the request or read fails.
 */
package player.ad.parse;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@NBSInstrumented
public class UrlFetcher {

    public static String fetchText(String urlString) {
        HttpURLConnection connection;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // Both connect and read give up after 5000 ms, raising an IOException that ends in the
            // null return.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type","application/json; charset=UTF-8");
            // getInputStream throws for HTTP error statuses, so those also yield null. Bytes are
            // decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a multi-line body is returned joined
                // without them.
                response.append(line);
            }
            return response.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
