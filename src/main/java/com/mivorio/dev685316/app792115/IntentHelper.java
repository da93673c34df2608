package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens as the pending action of the interstitial helper, so an ad can show first.
 */
public final class IntentHelper {

    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private IntentHelper() {
    }

    public static void start(final Activity activity, final Intent intent) {
        // The screen starts only when the helper runs this action; the helper decides when,
        // relative to the ad.
        interstitialHelper.showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
