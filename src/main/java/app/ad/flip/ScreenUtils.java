/*
 * Static helpers that parse semicolon-separated key=value text into a map and convert sizes given
 * on a 1920x1080 grid into pixels of the default display. Each method works on its own; the scale
 * methods query WindowManager on every call.
 */
package app.ad.flip;

import android.content.Context;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 像素工具类
 *
 */

public class ScreenUtils {

    public static Map<String, String> parseParams(String params) {
        Map<String, String> result = new HashMap<>();
        // Null or empty input gives null rather than an empty map, so callers must check for null.
        if (params == null || params.equals("")) {
            return null;
        }
        String[] pairs = params.split(";");
        // split never returns null, but input made only of separators, such as ";;", gives an
        // empty array, so that input also returns null.
        if (pairs == null || pairs.length <= 0) {
            return null;
        }
        for (int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            if (pair == null || pair.equals("")) continue;
            String[] values = pair.split("=");
            // Pairs without exactly one '=' are skipped: "c=1=2" splits into three parts, and "d="
            // splits into one because trailing empty strings are dropped. A repeated key keeps its
            // last value.
            if (values == null || values.length != 2) continue;
            result.put(values[0], values[1]);
        }
        return result;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * @param height  像素高
     *
     */
    public static int scaleHeight(Context context, int height) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayHeight = wm.getDefaultDisplay().getHeight();
        // Scales from a 1080-pixel design height and rounds: 60 on a 720-pixel display gives 60 /
        // 1080 * 720 = 40, and (int)(0.5 + 40) = 40.
        double pixHeight = Float.parseFloat("" + height) / 1080 * displayHeight;
        return (int) (0.5 + pixHeight);
    }


    /**
     * @param width   像素宽
     *
     */
    public static int scaleWidth(Context context, int width) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        // Uses the same rounding against a 1920-pixel design width, so 300 on a 1280-pixel display
        // gives 200.
        double pixWidth = Float.parseFloat("" + width) / 1920 * displayWidth;
        return (int) (0.5 + pixWidth);

    }


    /**
     * 适变宽度
     *
     * @param width   像素宽
     *
     */
    public static int scaleWidthAlt(Context context, int width) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayWidth = wm.getDefaultDisplay().getWidth();
        // Computes exactly what scaleWidth does; scaleHeightAlt likewise matches scaleHeight.
        double pixWidth = Float.parseFloat("" + width) / 1920 * displayWidth;
        return (int) (0.5 + pixWidth);
    }


    /**
     * 适变高度
     *
     * @param height  像素高
     *
     */
    public static int scaleHeightAlt(Context context, int height) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int displayHeight = wm.getDefaultDisplay().getHeight();
        double pixHeight = Float.parseFloat("" + height) / 1080 * displayHeight;
        return (int) (0.5 + pixHeight);
    }
}
