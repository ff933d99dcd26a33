/*
 * Overrides the display metrics of a context's resources in place, so dp and sp values resolved
 * afterwards are scaled to a fixed design width.
 */
package com.lorvotor.avatar.factory.app;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityHelper {

    /**
     * Sets the density so that designWidth dp fill the screen's width; text scales alike.
     */
    public static void resetDensity(Context context, float designWidth) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1440-pixel-wide screen with designWidth 1080 gives density 1.333, so 1080
        // dp span all 1440 pixels.
        float density = dm.widthPixels / designWidth;
        // Keeps the user's font-scale ratio, scaledDensity divided by density, while switching to
        // the new density.
        dm.scaledDensity = dm.scaledDensity / dm.density * density;
        dm.density = density;
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
