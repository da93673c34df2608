package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * Decisions that depend on the device, or on the store that installed the app.
 */
public final class DeviceCheck {

    private static final String AMAZON_INSTALLER = "com.amazon.venezia";
    private static final String GOOGLE_INSTALLER = "com.android.vending";

    private DeviceCheck() {
    }

    /**
     * Amazon devices do not let apps set the wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        // Goes by the device maker, not the installer, so a sideloaded copy on an Amazon device
        // counts too.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Null when no store installed the app, as for a sideloaded build. Needs the application's
     * onCreate to have run first.
     */
    private static String getInstaller() {
        MivorioApplication app = MivorioApplication.getInstance();
        return app.getPackageManager().getInstallerPackageName(app.getPackageName());
    }

    public static boolean isAmazonMarket() {
        return AMAZON_INSTALLER.equals(getInstaller());
    }

    /**
     * @return whether the app came from a store other than Amazon's or Google Play.
     */
    public static boolean usesCustomMarket() {
        String installer = getInstaller();
        // A null installer counts as no store at all, so a sideloaded build is not a custom
        // market.
        return installer != null && !AMAZON_INSTALLER.equals(installer) && !GOOGLE_INSTALLER.equals(installer);
    }

    /**
     * @return the market link for the installing store when one of its activities handles it,
     * else null.
     */
    public static String getCustomMarketLink(Context context, String link) {
        String marketLink = "market://" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink));
        // Limits the match to the installing store's own activities. With a null installer, any
        // app's activity may match.
        intent.setPackage(getInstaller());
        return DeviceCompat.isHandled(intent) ? marketLink : null;
    }

    /**
     * Turns a Google Play sublink into Amazon's form; "" when it has none.
     */
    public static String toAmazonPath(String link) {
        // Only these three prefixes map. Any other sublink, such as a search, gives "".
        if (link.startsWith("details?id=")) {
            return "android?p=" + link.substring("details?id=".length());
        }
        if (link.startsWith("developer?id=")) {
            return "android?s=" + link.substring("developer?id=".length()) + "&showAll=1";
        }
        if (link.startsWith("dev?id=")) {
            // Example: "dev?id=7" becomes "android?s=7&showAll=1".
            return "android?s=" + link.substring("dev?id=".length()) + "&showAll=1";
        }
        return "";
    }

    /**
     * Opens the uri, or the fallback when no app takes it; shows a toast when neither opens.
     */
    public static void openMarketLink(Context context, String uri, String fallbackUri) {
        try {
            // The fallback is tried only when the first uri finds no activity. The toast shows
            // only when both fail.
            context.startActivity(viewIntent(context, uri));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(viewIntent(context, fallbackUri));
            } catch (ActivityNotFoundException fallbackError) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static Intent viewIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A chooser to share the app's store page as text.
     */
    public static Intent createShareIntent(Activity activity) {
        String packageName = activity.getPackageName();
        // The link follows the installer only, so a custom store still shares the Google Play
        // page.
        String link = isAmazonMarket()
                ? "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                : "http://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, link);
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
