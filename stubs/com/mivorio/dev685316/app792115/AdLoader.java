// Stand-in for the ad network's loader, which is not rebuilt here: it loads no ad, shows none
// and leaves every ad layout empty.
package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout layout) {
    }

    public static void loadContentAd(Activity activity, LinearLayout layout) {
    }

    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    public static void onActivityCreated() {
    }

    public static void reset() {
    }

    /**
     * No ad is ever shown.
     */
    public static boolean isShown(Activity activity, String placement) {
        return false;
    }
}
