/*
 * Null input gives an empty map, and empty pieces such as those from "&&" or a trailing "&" are
 * skipped.
 */
package app.ad.flip;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a parameter string of the form "k1=v1&k2=v2" (as ViewUtils.appendParam builds it) into an
 * ordered map; a pair without "=" maps its key to "".
 */
public class UrlParamParser {

    public static Map<String, String> parse(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        for (String pair : params.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                map.put(pair, "");
            } else {
                // Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c"; nothing is
                // URL-decoded, and a repeated key takes the later value but keeps its first
                // position.
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }
}
