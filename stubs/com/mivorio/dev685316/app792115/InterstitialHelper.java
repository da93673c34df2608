// Stand-in for the ad network's interstitial helper: no ad is ever ready, so the pending action
// of showInterstitial runs at once.
package com.mivorio.dev685316.app792115;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_AFTER_AD;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void load() {
    }
}
