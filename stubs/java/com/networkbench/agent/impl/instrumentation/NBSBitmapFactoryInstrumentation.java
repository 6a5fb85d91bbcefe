// Stand-in for the Tingyun APM agent (com.networkbench.agent.impl), which is not served: a no-op agent; the
// instrumentation helpers only pass the call through to the real API.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes through BitmapFactory. */
public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
