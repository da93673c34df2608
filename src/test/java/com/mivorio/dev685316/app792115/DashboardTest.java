/*
 * Robolectric tests of the dashboard screen, the market links and the column count the grid layout
 * manager picks. The first test drives the dashboard's list and menu and checks what each one
 * starts. The market tests vary three things before reading what runMarket started: the sublink,
 * swapped in through withSublink; the recorded installer; and the fake handlers added with handle.
 * Started intents and toasts are read from Robolectric's shadows, which are reset for each test.
 * Installers and handlers set in one test therefore do not carry into the next.
 */
package com.mivorio.dev685316.app792115;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static final String PACKAGE = "com.mivorio.dev685316.app792115";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardListsTheOptionsOpensTheGalleryAndShares() {
        MivorioDashboardActivity dashboard =
                Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        // Runs queued main-thread work so the list has laid out its rows before they are read.
        GalleryTest.idle();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertTrue(list instanceof DetachingRecyclerView);
        assertTrue(list.getLayoutManager() instanceof ColumnGridLayoutManager);
        // Two options, in the order of the title array.
        assertEquals(2, list.getChildCount());
        assertEquals("Wallpapers", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Rate this app", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(-1, dashboard.currentIndex);

        // The first row is expected to have started the gallery by the time the click returns.
        list.getChildAt(0).performClick();
        assertEquals(Gallery149264.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // The share item starts a chooser; the text intent it wraps sits in EXTRA_INTENT. With no
        // Amazon installer it carries the Play link.
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent target = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", target.getType());
        assertEquals("http://play.google.com/store/apps/details?id=" + PACKAGE,
                target.getStringExtra(Intent.EXTRA_TEXT));

        // The second row is the market entry and opens the app's own details page.
        list.getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE),
                shadowOf(dashboard).getNextStartedActivity().getData());

        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());
    }

    /** Runs the market entry with the given sublink and returns what it opened, or null. */
    private Uri runMarket(String sublink) {
        // The wrapped context is not an activity, so anything it starts is recorded on the
        // application's shadow; null means nothing opened.
        new Market245167().runIntent(withSublink(sublink));
        Intent opened = shadowOf(app).getNextStartedActivity();
        return opened == null ? null : opened.getData();
    }

    private Context withSublink(final String sublink) {
        final Resources base = app.getResources();
        // Reuses the real assets, metrics and configuration and overrides only the sublink string;
        // every other id comes from the real resources.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market245167_sublink ? sublink : base.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself, so a lookup through getApplicationContext still sees
                // the swapped sublink instead of the real application.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /** Lets an activity of the given package take the intent, as an installed app would. */
    static void handle(Intent intent, String packageName) {
        // Registers the ResolveInfo for exactly this intent, so package manager queries for it
        // report an activity of the given package.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void googlePlayOpensTheMarketWithAWebFallback() {
        // Activities are not checked yet, so the first start succeeds and the plain market link is
        // what opens.
        assertEquals(Uri.parse("market://developer?id=Mivorio"), runMarket("developer?id=Mivorio"));

        // From here a start with no registered handler throws ActivityNotFoundException. The
        // market link therefore fails and the web fallback opens only where a browser was
        // registered.
        shadowOf(app).checkActivities(true);
        handle(view("http://play.google.com/store/apps/details?id=x"), "browser");
        handle(view("http://play.google.com/store/apps/developer?id=Mivorio"), "browser");
        // The dev form is expected on https, unlike the other three.
        handle(view("https://play.google.com/store/apps/dev?id=7"), "browser");
        handle(view("http://play.google.com/store/search?q=wallpaper"), "browser");
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=x"), runMarket("details?id=x"));
        assertEquals(Uri.parse("http://play.google.com/store/apps/developer?id=Mivorio"), runMarket("developer?id=Mivorio"));
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=7"), runMarket("dev?id=7"));
        assertEquals(Uri.parse("http://play.google.com/store/search?q=wallpaper"), runMarket("search?q=wallpaper"));

        // Neither the market link nor the web link has a handler, so nothing opens and the toast
        // appears.
        assertNull(runMarket("details?id=nobody.takes.this"));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.unable_to_open_market_link)));
    }

    @Test
    public void amazonOpensItsOwnLinkOrSaysItCannot() {
        app.getPackageManager().setInstallerPackageName(PACKAGE, "com.amazon.venezia");
        // With the Amazon installer, details?id=<package> becomes android?p=<package> under the
        // amzn scheme.
        assertEquals(Uri.parse("amzn://apps/android?p=" + PACKAGE), runMarket("details?id=" + PACKAGE));
        // A search sublink has no Amazon form, so nothing opens; only this call fails, hence
        // exactly one toast.
        assertNull(runMarket("search?q=wallpaper"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.unable_to_open_market_link)));
    }

    @Test
    public void anotherStoreOpensItsLinkOnlyWhenItHasOne() {
        app.getPackageManager().setInstallerPackageName(PACKAGE, "com.example.store");
        // Another store with no activity for the link opens nothing and, unlike Amazon, shows no
        // toast.
        assertNull(runMarket("details?id=" + PACKAGE));
        assertEquals(0, ShadowToast.shownToastCount());

        // The handler is registered for the intent narrowed to the store's package, matching how
        // getCustomMarketLink asks.
        handle(view("market://details?id=" + PACKAGE).setPackage("com.example.store"), "com.example.store");
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), runMarket("details?id=" + PACKAGE));
    }

    @Test
    public void toAmazonPathConvertsEachForm() {
        assertEquals("android?p=a.b", DeviceCheck.toAmazonPath("details?id=a.b"));
        assertEquals("android?s=Mivorio&showAll=1", DeviceCheck.toAmazonPath("developer?id=Mivorio"));
        assertEquals("android?s=7&showAll=1", DeviceCheck.toAmazonPath("dev?id=7"));
        assertEquals("", DeviceCheck.toAmazonPath("search?q=wallpaper"));
    }

    /**
     * Lays out a 100 px tall RecyclerView of the given width and returns the span count a manager
     * given 2 columns settles on.
     */
    private int columnsAtWidth(int width) {
        RecyclerView view = new RecyclerView(app);
        view.layout(0, 0, width, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(app, 2);
        manager.onAttachedToWindow(view);
        // A detach and reattach recomputes from the given count, not from the last result
        manager.onDetachedFromWindow(view, null);
        manager.onAttachedToWindow(view);
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port-xhdpi")
    public void tabletInPortraitPicksTheColumnsNearestTheDesignWidth() {
        // The comment's example: 1200 wide, design width 720 / 2 = 360 gives 3 columns of 400
        assertEquals(3, columnsAtWidth(1200));
    }

    @Test
    public void phoneKeepsTheGivenColumns() {
        // Without the tablet qualifiers the manager keeps the 2 columns it was given, even at 1200
        // px.
        assertEquals(2, columnsAtWidth(1200));
    }
}
