/*
 * Screen helpers: detects a tablet held upright and converts the fixed design width from dp to
 * pixels.
 */
package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

public final class DeviceUtils {

    /**
     * The phone width, in dp, that the layouts are made for.
     */
    private static final float DESIGN_WIDTH_DP = 360;

    private DeviceUtils() {
    }

    public static boolean isTabletInPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // 600 dp is the smallest-width threshold for a tablet; a tablet in landscape still returns
        // false.
        return configuration.smallestScreenWidthDp >= 600
                && configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getDesignWidth(Context context) {
        // At xhdpi (density 2.0) the 360 dp design width gives 720 px; the cast truncates any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DESIGN_WIDTH_DP,
                context.getResources().getDisplayMetrics());
    }
}
