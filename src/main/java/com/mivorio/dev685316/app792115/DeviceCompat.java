package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper.
 */
public final class DeviceCompat {

    private DeviceCompat() {
    }

    /**
     * @return whether some activity takes the intent.
     */
    static boolean isHandled(Intent intent) {
        // Flags 0 also match handlers outside the default category. Needs the application's
        // onCreate to have run first.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * @return whether some app takes an image through ACTION_ATTACH_DATA ("set as").
     */
    public static boolean prefersWallpaperChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * @return whether the device has a wallpaper picker.
     */
    public static boolean hasWallpaperFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void openWallpaperFallback(Activity activity) {
        // The chooser lets the user pick the picker every time, even when a default is set.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
