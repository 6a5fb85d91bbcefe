/*
 * Caches screen size and density in static fields, which updateScreenMetrics fills from the window
 * manager or, without one, from the app resources. getScreenWidth fills them lazily through the
 * application context while the cached width is still zero.
 */
package app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renrofen.tvlog.Log;

/**
 * 屏幕信息相关，例如屏幕尺寸等
 */
public class ScreenUtils {
    private static final String TAG = "ScreenUtils";
    public static int screenWidth;
    public static int screenHeight;
    public static float densityDpi;
    public static float density;

    /**
     * Refreshes the metrics only when the given width is zero or negative, meaning the width has
     * not been measured yet.
     */
    public static void initIfNeeded(int w) {
        if (w <= 0) {
            updateScreenMetrics(AppLibs.Companion.getInstanceLazy().appContext);
        }
    }

    public static int getScreenWidth() {
        initIfNeeded(screenWidth);
        return screenWidth;
    }

    public static void updateScreenMetrics(Context context) {
        DisplayMetrics dm;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        Point outSize = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            // From API 17 the real display size, including system bars, is used; older versions
            // fall back to the usable area in DisplayMetrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(outSize);
                screenWidth = outSize.x;
                screenHeight = outSize.y;
            } else {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }
        } else {
            Resources resources = context.getResources();
            dm = resources.getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        // Density always comes from dm, which holds the window metrics or, without a window
        // manager, the resource metrics.
        densityDpi = dm.densityDpi;
        density = dm.density;
        Log.d(TAG, "width=" + screenWidth + " height=" + screenHeight + " density=" + density + " densityDpi=" + densityDpi + "");
    }


}
