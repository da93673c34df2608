/*
 * Runs Robolectric tests for the gallery's set-as-wallpaper and share actions, from the grid
 * activity and from the pager activity. Each test gets a fresh MediaStoreStandIn, which setUp
 * registers under the media store authority, so the app's inserts are recorded in its paths list.
 * The wallpaper tests cover several cases: copying the asset photo into a folder under the public
 * Pictures directory, the storage permission request and its rationale dialog, and the fallbacks
 * when no app takes the set-as chooser. The last test queries FileAssetProvider directly for the
 * type, row data and bytes it serves.
 */
package com.mivorio.dev685316.app792115;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * Used both as the asset path to read the photo's bytes and as the path part of the provider
     * URI that share is expected to send.
     */
    private static final String PHOTO = GalleryTest.FOLDER + "photo_1.jpg";
    private static final String AUTHORITY = "com.mivorio.dev685316.app792115.provider.FileAssetProvider";
    /**
     * PROVIDER + PHOTO is the content URI the share intents and the provider test compare against.
     */
    private static final String PROVIDER = "content://" + AUTHORITY + "/";
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Application app;
    /**
     * paths records each inserted "_data" value in order, and a row's id is its index + 1, so the
     * first insert yields an id of 1.
     */
    private final MediaStoreStandIn mediaStore = new MediaStoreStandIn();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /** A device where no app takes the "set as" chooser. */
    public static class NoSetAsContent extends Gallery149264_Content {
        @Override
        public void startActivity(Intent intent) {
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (target != null && Intent.ACTION_ATTACH_DATA.equals(target.getAction())) {
                throw new ActivityNotFoundException();
            }
            super.startActivity(intent);
        }
    }

    /** Files that the app saved in the one folder it made under the public Pictures directory. */
    private static File picture(String name) {
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and closes it, so two sources can be
     * compared byte for byte.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Builds the view's real context menu and returns the first item in the given group, or null
     * if there is none; the tests use group 1 for the wallpaper item and group 3 for share.
     */
    private static MenuItem contextItem(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /**
     * Takes the next started intent off the activity's queue, so each call checks a different
     * start. It expects a chooser whose wrapped target has the given action, and returns that
     * target.
     */
    private static Intent chooserTarget(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private static View photoView(Gallery149264_Content content) {
        return GalleryTest.page(content, content.pager.getCurrentItem()).findViewById(R.id.photo);
    }

    @Test
    public void wallpaperFromTheGridCopiesThePhotoUnderAFreeName() throws IOException {
        // The permission is granted up front, so the grid's item goes straight to the copy and the
        // chooser.
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery149264 gallery = Robolectric.buildActivity(Gallery149264.class).setup().get();
        GalleryTest.idle();
        View tile = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);

        assertTrue(gallery.onContextItemSelected(contextItem(tile, 1)));
        Intent target = chooserTarget(gallery, Intent.ACTION_ATTACH_DATA);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), target.getData());
        assertEquals(picture("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));
        assertArrayEquals(read(app.getAssets().open(PHOTO)), read(new FileInputStream(picture("wallpaper.jpg"))));

        gallery.onContextItemSelected(contextItem(tile, 1));
        assertTrue(picture("wallpaper1.jpg").exists());
        assertEquals(picture("wallpaper1.jpg").getAbsolutePath(), mediaStore.paths.get(1));
    }

    @Test
    public void wallpaperFromThePagerAsksForThePermissionFirst() {
        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class).setup().get();
        GalleryTest.idle();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(content).getLastRequestedPermission();
        // Request code 2 is what the later onRequestPermissionsResult calls must pass back for the
        // app to act on them.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {PERMISSION}, request.requestedPermissions);
        shadowOf(content).getNextStartedActivity(); // the host's permission screen

        // A denial starts nothing and leaves the Pictures directory empty, so no copy is made
        // before the permission is held.
        content.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(content).getNextStartedActivity());
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);

        shadowOf(app).grantPermissions(PERMISSION);
        content.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        chooserTarget(content, Intent.ACTION_ATTACH_DATA);

        // The photo's own long-press menu does the same, now that the permission is held
        assertTrue(content.onContextItemSelected(contextItem(photoView(content), 1)));
        chooserTarget(content, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void rationaleDialogAsksOnItsPositiveButton() {
        // With the rationale flag set, clicking the item is expected to show a dialog instead of
        // requesting the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class).setup().get();
        GalleryTest.idle();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(content).getLastRequestedPermission());

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(android.R.id.button1)).performClick();
        GalleryTest.idle();
        assertEquals(2, shadowOf(content).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutSetAsTheWallpaperPickerOpens() {
        shadowOf(app).grantPermissions(PERMISSION);
        // Registers a handler for ACTION_SET_WALLPAPER, so after NoSetAsContent fails the set-as
        // chooser, the picker has somewhere to go.
        DashboardTest.handle(new Intent(Intent.ACTION_SET_WALLPAPER), "com.example.wallpapers");
        NoSetAsContent content = Robolectric.buildActivity(NoSetAsContent.class).setup().get();
        GalleryTest.idle();

        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        chooserTarget(content, Intent.ACTION_SET_WALLPAPER);
    }

    @Test
    public void withoutSetAsOrPickerThePhotoIsSetDirectly() {
        shadowOf(app).grantPermissions(PERMISSION);
        NoSetAsContent content = Robolectric.buildActivity(NoSetAsContent.class).setup().get();
        GalleryTest.idle();

        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        // Neither set-as nor a picker is available here, so nothing starts and the photo is
        // expected to be set through WallpaperManager instead.
        assertNull(shadowOf(content).getNextStartedActivity());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        GalleryTest.idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.wallpaper_set_successfully)));
        // A second change broadcast must not add another toast; the count stays at the one from
        // the first.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        GalleryTest.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void noWallpaperItemsWhereTheDeviceDisablesThem() {
        // With this manufacturer the test expects the options menu to lack the wallpaper item and
        // the photo's context menu to lack group 1.
        ShadowBuild.setManufacturer("Amazon");
        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class).setup().get();
        GalleryTest.idle();
        Menu options = shadowOf(content).getOptionsMenu();
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertNull(contextItem(photoView(content), 1));
    }

    @Test
    public void shareSendsTheProvidersUriFromGridAndPager() {
        Gallery149264 gallery = Robolectric.buildActivity(Gallery149264.class).setup().get();
        GalleryTest.idle();
        View tile = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        gallery.onContextItemSelected(contextItem(tile, 3));
        // The grid's first tile and the pager's current page are both expected to share the same
        // photo, so one expected URI serves all three checks.
        Uri expected = Uri.parse(PROVIDER + PHOTO);
        Intent target = chooserTarget(gallery, Intent.ACTION_SEND);
        assertEquals("image/jpeg", target.getType());
        assertEquals(expected, target.getParcelableExtra(Intent.EXTRA_STREAM));

        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class).setup().get();
        GalleryTest.idle();
        shadowOf(content).clickMenuItem(R.id.share);
        assertEquals(expected, chooserTarget(content, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
        content.onContextItemSelected(contextItem(photoView(content), 3));
        assertEquals(expected, chooserTarget(content, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerServesTheAssetToAReceivingApp() throws IOException {
        // Registers the provider under its authority, so the resolver calls below reach it.
        Robolectric.setupContentProvider(FileAssetProvider.class, AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(PROVIDER + PHOTO);
        byte[] photo = read(app.getAssets().open(PHOTO));

        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        // The "_data" column holds just the file name, not a full path.
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_data")));
        cursor.close();
        AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
        assertArrayEquals(photo, read(file.createInputStream()));
        file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
        assertArrayEquals(photo, read(file.createInputStream()));

        Uri missing = Uri.parse(PROVIDER + "none.jpg");
        cursor = resolver.query(missing, null, null, null, null);
        // For a missing asset the query still returns a cursor, but it has no SIZE column.
        assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        cursor.close();
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            throw new AssertionError("opened a missing file");
        } catch (FileNotFoundException e) {
            // The exception message is expected to be the unable_to_open_file string filled in
            // with the missing URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
