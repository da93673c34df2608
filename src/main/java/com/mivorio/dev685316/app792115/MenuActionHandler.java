package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * Menu actions shared by the screens.
 */
public final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * @return true when the item was handled; home finishes the activity.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Home acts as back: it finishes the activity rather than going to a parent.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * @return the activity's theme from the manifest, else the application's.
     */
    public static int resolveThemeId(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // A theme of 0 means the manifest gives this activity no theme of its own.
            if (info.theme != 0) {
                return info.theme;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the application theme
        }
        // Reached both when the activity has no theme of its own and when its info cannot be
        // found.
        return activity.getApplicationInfo().theme;
    }
}
