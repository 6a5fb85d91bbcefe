/*
 * One eagerly built instance guards the ad SDK's set-up with a flag that is read and written under
 * the instance's own lock.
 */
package app.ad.flip;

import android.app.Application;
import android.content.Context;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * Hands the application to the ad SDK before the first player asks it for ads; later calls do
 * nothing.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private boolean initialized;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK call, so if that call throws, later calls still return at
        // once and the set-up is not tried again.
        initialized = true;
        NewtvSdk.getInstance().initRelink((Application) context.getApplicationContext());
    }
}
