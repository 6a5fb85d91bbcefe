/*
 * Reports device identity from android.os.Build and decides whether the new player may be used. A
 * debug system property can force the answer to false, two exact model/brand pairs are excluded,
 * and every other device gets true.
 */
package app.ads;

import android.os.Build;
import android.util.Log;

public class DeviceHelper {
    public static class DeviceInfo {
        public String model;
        public String brand;
        public String manufacturer;
        public String product;
        public DeviceInfo(String model, String brand, String manufacturer, String product) {
            this.model = model;
            this.brand = brand;
            this.manufacturer = manufacturer;
            this.product = product;
        }
        @Override
        public String toString() {
            return "DeviceInfoStruct{" + "ro.product.model='" + model + '\'' + ", ro.product.brand='" + brand
                    + '\'' + ", ro.product.manufacturer='" + manufacturer + '\'' + ", ro.product.name='" + product
                    + '\'' + '}';
        }
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Build.MODEL,
                Build.BRAND,
                Build.MANUFACTURER,
                Build.PRODUCT);
    }

    /**
     * Read once, at class load. Only the exact string "true" enables it; if the reflective read
     * fails, the default "false" applies.
     */
    public static final boolean forceMediaPlayer = DebugUtils.getSystemProperty("debug.newplayer.use.mediaplayer", "false").equals("true");
    /**
     * The debug flag is checked first, then each model/brand pair. Model and brand must both match
     * exactly, case-sensitively, for a device to be excluded.
     */
    public static boolean isNewPlayerSupported() {
        if (forceMediaPlayer) {
            Log.i("Zephyr", "use mediaplayer for debug");
            return false;
        }
        if (android.os.Build.MODEL.equals("NewBOX1") && android.os.Build.BRAND.equals("NewTV")) {
            Log.i("TvDeviceInfo", "corvin use mediaplayer");
            return false;
        }
        else if (android.os.Build.MODEL.equals("WLDS_3229") && android.os.Build.BRAND.equals("rockchip")) {
            Log.i("TvDeviceInfo", "corvin huanbaohezi use mediaplayer");
            return false;
        }
        return true;
    }

}
