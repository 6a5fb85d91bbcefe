/*
 * Splits a URI at its question marks to get the query part, then breaks that part into a
 * key-to-value map. parseParams calls getQueryString, the two share no state, and no
 * percent-decoding is done.
 */
package app.device.mac;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {

    public static String getQueryString(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        String queryString = null;
        if (!TextUtils.isEmpty(uri)) {
            // The loop keeps only the last piece, so "p?a=1?b=2" yields "b=2"; a URI without "?"
            // yields null.
            String[] uriArr = uri.split("[?]");
            if (uri.length() > 1 && uriArr.length > 1) {
                for (int i = 1; i < uriArr.length; i++) {
                    queryString = uriArr[i];
                }
            }
        }
        return queryString;
    }


    public static Map<String, String> parseParams(String uri) {
        Map<String, String> params = new HashMap<>();
        String queryString = getQueryString(uri);
        if (queryString == null) {
            return params;
        }
        String[] queryStrSplitkArr = queryString.split("[&]");
        String[] keyValueArr;
        // "a=1&b" gives {a=1, b=""}; a repeated key keeps its last value, and "a=1=2" keeps "1".
        for (String str : queryStrSplitkArr) {
            keyValueArr = str.split("[=]");
            if (keyValueArr.length > 1) {
                params.put(keyValueArr[0], keyValueArr[1]);
            } else {
                if (!TextUtils.isEmpty(keyValueArr[0])) {
                    params.put(keyValueArr[0], "");
                }
            }
        }
        return params;
    }

}
