/*
 * Changes the saturation of a whole view by drawing it through a hardware layer whose paint
 * carries a color-matrix filter; the one shared instance reuses the same paint and matrix on every
 * call.
 */
package app.mainpage.background;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class ColorFilterHelper {

    public final Paint paint = new Paint();
    public final ColorMatrix colorMatrix = new ColorMatrix();
    public static ColorFilterHelper instance;

    public static ColorFilterHelper getInstance() {
        synchronized (ColorFilterHelper.class) {
            if (instance == null) {
                instance = new ColorFilterHelper();
            }
            return instance;
        }
    }

    public void applyGrayscale(View targetView, float saturation) {
        // A saturation of 0 renders gray and 1 leaves the colors unchanged.
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        targetView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

}
