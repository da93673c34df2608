package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs a pending action around an interstitial ad; the subclass state decides whether it runs
 * before, with, or after the ad.
 */
public abstract class InterstitialHelperBase {
    private Runnable pendingAction;

    boolean adsEnabled = true;

    /**
     * Static fields shared across helpers, set by AudioServiceReceiver when a pause notification
     * arrives.
     */
    static boolean awaitingPause = false;

    static AudioItem pausedItem = null;

    static Context appContext = null;

    static AudioServiceReceiver audioReceiver = null;

    protected abstract boolean showAd(Activity activity);
    protected abstract boolean isReady();
    protected abstract int getState();
    protected abstract boolean isLoaded();
    protected abstract void load();

    public final boolean showInterstitial(Runnable action) {
        // Only one action is pending at a time; a new call replaces an action that has not run
        // yet.
        pendingAction = action;

        // For RUN_BEFORE_AD the action runs here and is then cleared, so the later checks cannot
        // run it twice.
        if (getState() == InterstitialState.RUN_BEFORE_AD) {
            // Call the action
            runPendingAction();
            AdLoader.reset();
        }

        // Ask whether an ad will show
        boolean result = isReady();

        // If no ad will show, or the action should not wait for the ad
        if (!result || (getState() == InterstitialState.RUN_WITHOUT_WAITING)){
            // We need to run the pending action
            runPendingAction();
            AdLoader.reset();
        }

        // Indicate whether an ad will show.
        return result;
    }

    protected final void onAdShown() {
        // RUN_AFTER_SHOWN runs the action here; RUN_AFTER_AD waits for the close, or a failure.
        if (getState() == InterstitialState.RUN_AFTER_SHOWN) {
            // Call the action
            runPendingAction();
        }
        AdLoader.reset();
    }

    protected void onAdClosed() {
        if (getState() == InterstitialState.RUN_AFTER_AD) {
            // Call the action
            runPendingAction();
        }
    }

    protected final void onAdFailed() {
        if (getState() == InterstitialState.RUN_AFTER_AD) {
            // Call the action
            runPendingAction();
        }
        AdLoader.reset();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            // Cleared after running so each action runs at most once.
            pendingAction.run();
            pendingAction = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts received by this will be relating to audio playback.
            // If we are waiting for a particular result, this will be indicated by the awaitingPause flag
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String stateString = intent.getStringExtra("");
                    // valueOf throws if the extra is missing or names no state.
                    AudioPlayerEvents.PlaybackState state = AudioPlayerEvents.PlaybackState.valueOf(stateString);
                    switch (state) {
                        case Paused :
                            // Check flag and store the AudioItem from the notification
                            if (awaitingPause) {
                                // The paused item is kept only when one was being waited for, and
                                // then only once.
                                pausedItem = intent.getParcelableExtra("");
                                awaitingPause = false;
                            }
                            break;
                        default :
                            // Do nothing with any other states
                            break;

                    }
                }
            }
        }

    }

}
