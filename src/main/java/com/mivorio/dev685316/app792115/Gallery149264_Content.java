/*
 * Shows the bundled gallery photos in a swipeable pager, one viewer fragment per entry of three
 * parallel string arrays (file names, titles, captions), and lets the user share the current photo
 * or set it as wallpaper from the options or context menu. Caption visibility is one activity-wide
 * flag. It is saved across recreation and pushed into the visible pages as they scroll, and into
 * every live fragment when toggled. Setting wallpaper always starts with the storage permission
 * check, and a grant leads to setAsWallpaper. That method either streams the asset straight to the
 * WallpaperManager or copies it to the shared Pictures folder and offers a set-as chooser. A
 * registered wallpaper-changed receiver shows a success toast only while wallpaperPending is set.
 */
package com.mivorio.dev685316.app792115;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery149264_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    PhotoViewPager pager;
    int startIndex = -1;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 by requestStoragePermission and read later by the rationale dialog's click handler;
     * onRequestPermissionsResult only treats code 2 as the wallpaper request, so the values must
     * match.
     */
    private int permissionRequestCode;
    /**
     * Gates reading the start page from the launch intent in onCreate; nothing here changes it, so
     * the intent index is applied on every creation, including after recreation.
     */
    private boolean applyIntentIndex = true;
    /**
     * Fixed when the activity is constructed; when false the wallpaper menu items are removed and
     * setAsWallpaper does nothing.
     */
    private boolean canSetWallpaper = !DeviceCheck.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * When false the captions menu item is removed; it is also the caption state used when there
     * is no saved bundle.
     */
    private boolean captionsEnabledDefault = true;
    /**
     * Final so that the same instance registered in onCreate is the one unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct setStream call and cleared on an IOException or when the receiver
     * fires, so a toast only follows an attempt made here.
     */
    private boolean wallpaperPending = false;

    // Member variable to hold the desired captions visibility state.
    // Captions are initialized to the default state defined here.
    private boolean captionsVisible = captionsEnabledDefault;

    /**
     * Assigned in onCreate before the adapter is attached, because getItem hands this cache to
     * every fragment it builds.
     */
    private ImageCache photoCache = null;

    /**
     * Static, so every instance of this activity asks the same helper whether an ad is shown.
     */
    private static MivorioActivity.AdHelper sharedHelper = new MivorioActivity.AdHelper();

//<editor-fold desc="MivorioActivity implementation">
    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getScreenTitle() {
        return getString(R.string.Gallery149264_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return true;
    }

    @Override
    protected final boolean isAdShown() {
        return sharedHelper.isAdShown(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getDetailTheme() {
        // Unpinned detail styles are replaced by their pinned counterparts
        int overrideStyle = super.getDetailTheme();
        if (overrideStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            overrideStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (overrideStyle == R.style.DetailOverrides_UnpinnedNoImage) {
            overrideStyle = R.style.DetailOverrides_PinnedNoImage;
        }
        // Any style other than the two unpinned ones is returned exactly as the superclass gave
        // it.
        return overrideStyle;
    }
//</editor-fold>

//<editor-fold desc="Activity Overrides">
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int photoIndex = pager.getCurrentItem();

        if (photoIndex == -1) {
            handled = super.onContextItemSelected(item);
        } else {
            // Group ids match those passed to menu.add in onCreateContextMenu: 1 for wallpaper and
            // 3 for share; any other group goes to the superclass.
            switch (item.getGroupId()) {
                case 1 :
                    // Set wallpaper option
                    if (canSetWallpaper) {
                        // Wallpaper is not set here directly; the permission flow ends in
                        // setAsWallpaper using the page that is current when the flow completes.
                        requestStoragePermission();
                    }
                    break;
                case 2 :
                    // Save option
                    break;
                case 3 :
                    // Share option - we also check for share again here just in case the context menu comes up in this state
                    if (canShare) {
                        Intent shareIntent = createShareIntent(photoIndex);
                        // createShareIntent returns null when sharing is off or the index has no
                        // photo path, so nothing is started then.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default :
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // Reads the key written by onSaveInstanceState; a bundle without the key shows
            // captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledDefault;
        }

        // Must run before setAdapter below, since the adapter's getItem passes photoCache to each
        // new fragment.
        photoCache = ImageCache.getInstance(this);


        // Register for wallpaper changed notification
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts a 16dp gap between pages to pixels for this display, for example 32 px at a
        // density of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);

        // Scroll and selection callbacks keep caption visibility in step with captionsVisible as
        // pages come into view.
        pager.setOnPageChangeListener(this);

        // Set the pager position from the intent - only done on create
        if (applyIntentIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 stands for no index extra; in that case the pager stays on its default first
            // page.
            int idx = -1;
            if (extras != null) {
                idx = extras.getInt("index_position", -1);
            }
            if (idx != -1) {
                // Set current item - no transition animation.
                pager.setCurrentItem(idx, false);
            }
        }

        // Fills the content banner slot in the photo layout.
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (canSetWallpaper) {
            // Group id 1 is what onContextItemSelected reads to pick the wallpaper action; item id
            // and order are both 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Items are inflated from the resource first and then pruned, so the removals below only
        // affect ids the resource defines.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Hide any menu items not required
        if (menu != null) {
            // Captions is in only if the client has enabled
            if (!captionsEnabledDefault) {
                menu.removeItem(R.id.captions);
            }
            // Remove the set as wallpaper item if the flag is not set
            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share option if necessary
        if (canShare) {
            // Share is added in code, with R.id.share as its id so onOptionsItemSelected can route
            // it, and is pinned to the action bar with an icon.
            MenuItem shareImage = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareImage != null) {
                shareImage.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareImage.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.share :
                startActivity(createShareIntent(pager.getCurrentItem()));
                break;
            case R.id.set_as_wallpaper :
                requestStoragePermission();
                break;
            case R.id.captions :
                // Flipping the field first means fragments created later by getItem also start
                // with the new state.
                captionsVisible = !captionsVisible;
                int index = pager.getCurrentItem();
                // Only the current page animates its caption change; the loop below updates the
                // others without animation.
                setFragmentCaption(index, captionsVisible, true);
                // Also iterate through the items in the cache, but skip the one we just updated
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Get reference to fragment - instantiateItem should have stored it
                    WeakReference<Fragment> weakRef = pagerAdapter.fragments.get(i);
                    PhotoViewerFragment fragment = null;
                    if (weakRef != null) {
                        fragment = (PhotoViewerFragment) weakRef.get();
                    }
                    if (i != index) {
                        if (fragment != null) {
                            fragment.setCaptionVisible(captionsVisible, false);
                        }
                    }
                }
                break;
            default :
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage request made for wallpaper; on a grant it sets the page
            // current when the result arrives, and a denial or a cancelled request (empty arrays)
            // does nothing.
            case 2 : {
                // For wallpaper permission
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The operation that needed storage permission is set_as_wallpaper
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }

            default :
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key as onCreate, with the same default of true when the key is missing.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        // Call through to super
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key written here is the one read back in onCreate and onRestoreInstanceState.
        if (outState != null) {
            // Save the state for captions
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }
//</editor-fold>

//<editor-fold desc="ViewPager.OnPageChangeListener implementation">
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a swipe the page at position and the one after it are both partly visible, so both
     * get the current flag; position+1 past the last page is ignored by the range check in
     * setFragmentCaption.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Update the caption visibility of the current page and the next one
        setFragmentCaption(position, captionsVisible, false);
        setFragmentCaption(position+1, captionsVisible, false);

    }

    @Override
    public final void onPageSelected(int position) {
        pager.e = null;

        // Applies the flag without animation to the page that has just settled.
        setFragmentCaption(position, captionsVisible, false);
    }
//</editor-fold>

//<editor-fold desc="Class implementations">
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Weak references to the fragments created by the adapter, by position
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        /**
         * Uses the support FragmentManager from onCreate; pages are state-saving fragments that
         * may be destroyed and rebuilt as the user swipes.
         */
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Clears the weak reference but leaves the map key in place, which the caption loop in
         * onOptionsItemSelected relies on to skip destroyed pages.
         */
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // We are destroying the fragment, so clear it from our weak reference map
            WeakReference<Fragment> ref = fragments.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        /**
         * Page count is the length of the photo file array, reread from resources on each call;
         * getItem indexes the title and caption arrays by the same position, so they need at least
         * as many entries.
         */
        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] photos = resources.getStringArray(R.array.Gallery149264_photo_files);
            return photos.length;
        }

        /**
         * Builds the fragment for a position. The asset path is the fixed gallery folder plus the
         * file entry, so an entry of sunset.jpg gives
         * Gallery149264/gallery_792115_685316_149264/sunset.jpg. The fragment starts with whatever
         * captionsVisible holds at that moment, and null is returned if resources are unavailable.
         */
        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photos = resources.getStringArray(R.array.Gallery149264_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery149264_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery149264_photo_captions);
                if ((photos != null) && (photoTitles != null) && (photoCaptions != null)) {
                    fragment = PhotoViewerFragment.newInstance("Gallery149264/gallery_792115_685316_149264/" + photos[position], photoTitles[position], photoCaptions[position], captionsVisible, photoCache);
                }
            }

            return fragment;
        }

        /**
         * The superclass hands back the fragment already attached for the position, or builds one
         * through getItem; either way the map then holds a fresh weak reference to it.
         * setFragmentCaption also calls this, so it can create a fragment for any in-range page.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                // The cast throws ClassCastException if a page is not a PhotoViewerFragment.
                PhotoViewerFragment fragment = (PhotoViewerFragment) object; // Use to check the cast will work
                // Replace any existing reference for this position
                WeakReference<Fragment> ref = fragments.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    /**
     * Any wallpaper-changed broadcast that arrives while wallpaperPending is set counts as
     * success, and clearing the flag limits it to one toast per attempt.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Check if we were expecting this
            if (wallpaperPending) {
                // Using changed broadcast as a proxy for "wallpaper successfully set"
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
//</editor-fold>

//<editor-fold desc="Utility methods">

    private Uri exportPhoto(int photoIndex, boolean forWallpaper) {
        // Get the photo path, if the specified index is valid and the photo exists
        String photoPath = getPhotoPath(photoIndex);
        // All three stay null unless the path, directory and unique name steps below succeed, and
        // saveUri is what gets returned.
        File saveDir = null;
        File saveFile = null;
        Uri saveUri = null;
        // An empty path means the index was out of range or its entry blank; null is returned
        // then.
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                // The last segment of the asset path, for example sunset.jpg; the substring from
                // its last dot gives the extension .jpg.
                String photoName = uri.getLastPathSegment();
                String fileType = photoName.substring(photoName.lastIndexOf("."));
                if (forWallpaper) {
                    if (photoName != null && !"".equals(photoName)) {
                        fileType = photoName.substring(photoName.lastIndexOf("."));
                        // For wallpaper the base name becomes wallpaper and the asset's extension
                        // is kept, so sunset.jpg is saved as wallpaper.jpg, or wallpaper1.jpg if
                        // that name is taken.
                        photoName = "wallpaper";
                    } else {
                        photoName = "wallpaper";
                        fileType = ".jpg";
                    }
                } else {
                    if (photoName == null || "".equals(photoName)) {
                        photoName = "image";
                        fileType = ".jpg";
                    }
                }
                // Both branches point at the same fixed-name subfolder of the shared Pictures
                // directory; from API 8 the platform supplies the Pictures path instead of
                // building it by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Kirbys Wallpaper HD");
                } else {
                    saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kirbys Wallpaper HD");
                }
                if (!saveDir.exists()) {
                    // Creates the folder along with any missing parent folders.
                    saveDir.mkdirs();
                }
                String uniquePath = saveDir.getAbsolutePath();
                if (uniquePath != null) {
                    uniquePath = findUniqueFilePath(uniquePath, photoName, fileType);
                }
                if (uniquePath != null) {
                    saveUri = Uri.parse(uniquePath);
                    if (saveUri != null) {
                        // This is a file:// uri, so take its path as the target file
                        saveFile = new File(saveUri.getPath());
                    }
                }
                if (saveFile != null) {
                    // saveFile is now pointing to the final location for the file - copy in the asset
                    try {
                        // openFd reads the asset through a file descriptor into the target; any
                        // IOException from opening or copying lands in the catch below.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), saveFile);
                        // Notify the media scanner to add this file to the catalogue
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri);
                        // Asks the media scanner to index the new file, which is what lets
                        // setAsWallpaper find it in MediaStore afterwards.
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for the caller to offer as wallpaper
                        saveFile.delete();
                    }

                }
            }
        }

        // saveUri is set before the copy, so it is returned even when the copy failed;
        // setAsWallpaper checks whether the file exists before inserting it into MediaStore.
        return saveUri;
    }

    private static String findUniqueFilePath(String directoryPath, String fileNameBase, String fileNameExt) {
        String testName = fileNameBase + fileNameExt;
        File target = new File(directoryPath, testName);
        int suffix = 0;

        // Just iterate until we find a filename that is available for this directory
        while (target.exists()) {
            suffix++;
            testName = fileNameBase + suffix + fileNameExt;
            target = new File(directoryPath, testName);
        }

        return "file://" + directoryPath + File.separator + testName;
    }

    private void setFragmentCaption(int position, boolean visible, boolean animate) {
        // Only instantiate the item if it is within the range

        if ((position >= 0) && (position < pagerAdapter.getCount())) {
            // instantiateItem returns the existing fragment or creates one, so pages not yet built
            // are created here too.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }

    }

    /**
     * Copies the asset into the file through buffered streams; the IOException is rethrown so
     * exportPhoto can delete the target.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;

        try {

            int count = 0;
            // 8 KB buffer; each write uses the count from its read because the last read is
            // usually shorter than the buffer.
            byte[] buffer = new byte[1024 * 8];

            try {
                in = new BufferedInputStream(assetFile.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(targetFile));

                while (( count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }

            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        } finally {
            // Input is closed before output; if closing input throws, the output close is skipped
            // and the exception propagates.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Builds an ACTION_SEND chooser for the photo. The stream extra is a content Uri naming the
     * app's FileAssetProvider authority with the asset path appended, so the receiving app reads
     * the file through that provider. The MIME type is always image/jpeg whatever the file
     * extension, and null is returned when sharing is off or the index has no path.
     */
    private Intent createShareIntent(int photoIndex) {
        Intent result = null;

        if (canShare) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            String photoPath = getPhotoPath(photoIndex);
            if (photoPath != "") {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app792115.provider.FileAssetProvider/"
                    + photoPath));
            } else {
                share = null;
            }

            if (share != null) {
                result = Intent.createChooser(share, getString(R.string.share_using));
            }

        }

        return result;
    }

    /**
     * Returns the full asset path for an in-range index with a nonblank entry, otherwise an empty
     * string that callers test before use; for example index 3 of a three-entry array gives the
     * empty string.
     */
    private String getPhotoPath(int photoIndex) {

        Resources resources = getResources();

        String[] photos = resources.getStringArray(R.array.Gallery149264_photo_files);

        // Check the index is in range
        boolean photoValid = ((photoIndex >= 0) && (photoIndex < photos.length));

        // Check the photo exists
        if (photoValid) {
            photoValid = photos[photoIndex] != "";
        }

        return photoValid ? "Gallery149264/gallery_792115_685316_149264/" + photos[photoIndex] : "";

    }

    /**
     * Sets the photo at photoIndex as wallpaper using one of two routes. On old devices that do
     * not prefer a chooser it writes the asset straight to the WallpaperManager. Otherwise it
     * exports a copy, finds or creates its MediaStore row and starts an ACTION_ATTACH_DATA
     * chooser. If no app can handle that chooser, it falls back to the device's wallpaper fallback
     * or to the direct write.
     */
    private void setAsWallpaper(int photoIndex) {
        // If no wallpaper support, has nothing to do
        if (canSetWallpaper) {
            // Below API 9, unless the device prefers the chooser, the asset is set directly as wallpaper
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !DeviceCompat.prefersWallpaperChooser()) {
                String photoPath = getPhotoPath(photoIndex);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // produces the success toast.
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(photoPath);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        try {
                            wpm.setStream(photoStream);
                        } finally {
                            // Closing in finally releases the asset stream whether or not
                            // setStream throws.
                            photoStream.close();
                        }
                    } catch (IOException ex) {
                        // Cleared so that a later wallpaper change from elsewhere does not show
                        // the success toast.
                        wallpaperPending = false;
                        // An error occurred reading the wallpaper image
                        Toast.makeText(Gallery149264_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // The image is exported to the pictures directory and offered to a "set as" chooser
                Uri savedUri = null;
                String photoPath = getPhotoPath(photoIndex);
                if (photoPath != "") {
                    // canSetWallpaper is always true inside this method, so the copy is always
                    // saved under the wallpaper base name.
                    savedUri = exportPhoto(photoIndex, canSetWallpaper);
                    // The chooser is given a media store uri, so look the image up there or insert it

                    Uri imageUri = null;

                    File photo = new File(savedUri.getPath());
                    String imagePath = photo.getAbsolutePath();
                    // Looks up the MediaStore row whose DATA column equals the exported file's
                    // absolute path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                            new String[]{imagePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Reuses the existing row by appending its id to the images content Uri.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photo.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePath);
                        // When the scanner has not yet indexed the file, a row holding only its
                        // path is inserted so the chooser can still get a content Uri.
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageUri != null) {
                        Intent photoIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        photoIntent.setDataAndType(imageUri, "image/*");
                        photoIntent.putExtra("mimeType", "image/*");
                        // Grants the chosen app read and write access to the image Uri.
                        photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(photoIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK starts the chooser in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Just try the blunt approach here - catch the exception if no app can handle the intent
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // There were no apps that can handle the intent
                            if (DeviceCompat.hasWallpaperFallback()) {
                                // The device-specific fallback replaces the direct write whenever
                                // DeviceCompat reports one.
                                DeviceCompat.openWallpaperFallback(this);
                            } else {
                                // Set the asset directly as wallpaper
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Same direct write as the older-device route above:
                                            // the flag is set first and cleared with a toast if
                                            // reading the asset fails.
                                            wallpaperPending = true;
                                            InputStream photoStream = getResources().getAssets().open(photoPath);
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            try {
                                                wpm.setStream(photoStream);
                                            } finally {
                                                photoStream.close();
                                            }
                                        } catch (IOException ioEx) {
                                            wallpaperPending = false;
                                            // An error occurred reading the wallpaper image
                                            Toast.makeText(Gallery149264_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npEx) {
                                    // Just trap the exception
                                }
                            }
                        }

                    }

                }
            }
        }
    }

//</editor-fold>

    private void requestStoragePermission() {
        // Stored in the field because the dialog's click handler reads it later; it must stay 2 to
        // match onRequestPermissionsResult.
        permissionRequestCode = 2;

        // If the permission is already held, the wallpaper is set at once; otherwise the outcome
        // arrives in onRequestPermissionsResult with code 2.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an alert dialog to explain why
                String permissionRequestMessage = getString(R.string.file_save_permission_request);
                // Both dialog buttons share this handler; only the positive button requests the
                // permission, so cancelling ends the flow without setting wallpaper.
                DialogInterface.OnClickListener buttonHandler = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Yes button clicked - request the permission
                                ActivityCompat.requestPermissions(Gallery149264_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            default:
                                // No button clicked - do nothing
                                break;
                        }
                    }
                };

                // Shown only when the platform says a rationale is due, which is usually after an
                // earlier denial.
                new AlertDialog.Builder(this)
                        .setMessage(permissionRequestMessage)
                        .setPositiveButton(android.R.string.ok, buttonHandler)
                        .setNegativeButton(android.R.string.cancel, buttonHandler)
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }

        } else {
            // The wallpaper operation will have the write permissions it needs to run, so launch it
            setAsWallpaper(pager.getCurrentItem());
        }
    }

}
