package com.mivorio.dev685316.app792115;

/**
 * When an interstitial helper runs its pending action, relative to the ad.
 */
public final class InterstitialState {
    /**
     * Distinct int codes from 0 to 3; no instances are made.
     */
    public static final int RUN_BEFORE_AD = 0;
    public static final int RUN_WITHOUT_WAITING = 1;
    public static final int RUN_AFTER_SHOWN = 2;
    public static final int RUN_AFTER_AD = 3;

    private InterstitialState() {
    }
}
