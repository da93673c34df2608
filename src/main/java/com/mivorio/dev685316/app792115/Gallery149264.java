/*
 * Shows the bundled asset images as a grid of thumbnails, opens a detail screen when one is
 * tapped, and offers wallpaper and share actions from a long-press menu. onCreate sizes square
 * thumbnails from the display and wires PhotoAdapter, whose ThumbnailHolder reports taps to
 * openPhoto and builds the context menu. That menu's group id (1 wallpaper, 3 share) and item id
 * (adapter position) are read back by onContextItemSelected. The wallpaper route checks storage
 * permission, keeps the position in pendingPosition across the asynchronous request, then runs
 * setAsWallpaper. wallpaperPending is shared with WallpaperReceiver, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev685316.app792115;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery149264 extends MivorioActivity implements PhotoSelectionListener {

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * -1 marks the theme as not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int themeId = -1;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 before any permission request so that onRequestPermissionsResult can match the
     * reply in its case 2.
     */
    int permissionRequestCode;
    private int selectedIndex = -1;
    /**
     * True only between a wallpaper write started here and the next wallpaper-changed broadcast,
     * so the receiver shows its success toast just for changes this screen caused.
     */
    private boolean wallpaperPending = false;
    /**
     * Computed once when the class loads; it gates the wallpaper menu entry, the context menu
     * listener and setAsWallpaper itself.
     */
    private static boolean isWallpaperSupported = !DeviceCheck.isWallpaperDisabled();
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static so the static nested ThumbnailHolder can read it when deciding which menu entries to
     * add.
     */
    private static boolean shareEnabled = true;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 and any other value select a single-column list.
     */
    private int layoutMode = 1;
    /**
     * Holds the photo index while the permission dialog is open, because the result arrives later
     * in onRequestPermissionsResult without the index.
     */
    private int pendingPosition;
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected final boolean isAdShown() {
        return adHelper.isAdShown(this, "none");
    }

    @Override
    protected final String getScreenTitle() {
        return getString(R.string.Gallery149264_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }


    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Indexes photo_files with a position that comes from the adapter, which lists
     * photo_index_files, so both arrays are read with the same positions. An empty entry yields ""
     * and callers skip the photo, while a position outside the array throws.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery149264_photo_files);
        return photoFiles[position] != "" ? "Gallery149264/gallery_792115_685316_149264/"+photoFiles[position] : "";
    }

    private Uri copyAssetToPictures(int position, boolean renameToWallpaper) {
        Uri retVal = null;
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot; for an asset named beach.png it is .png, and with
                // renameToWallpaper the base name becomes wallpaper, giving wallpaper.png.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (renameToWallpaper ) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";

                }

                File outputDir;
                // FROYO is API 8, where getExternalStoragePublicDirectory first exists; older
                // systems build the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator+"Kirbys Wallpaper HD" );
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Kirbys Wallpaper HD");
                }

                if (!outputDir.exists()) {
                    // create the folder
                    outputDir.mkdirs();
                }

                File outputFile = null;
                String outputPath = outputDir.getAbsolutePath();
                if (outputPath != null) {
                    // Picks the first free name, so earlier copies are never overwritten.
                    outputPath = uniqueFileUri(outputPath, fileName, extension);
                }

                if (outputPath != null) {
                    retVal = Uri.parse(outputPath);
                    if (retVal != null) {
                        outputFile = new File(retVal.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), outputFile);
                        // The media scanner indexes the new file, which lets setAsWallpaper find
                        // its MediaStore row by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retVal));
                    } catch (IOException io) {
                        io.printStackTrace();
                        // No partial copy is left for the caller to offer as wallpaper
                        outputFile.delete();
                    }
                }
            }
        }

        return retVal;
    }

    private static String uniqueFileUri(String basePath, String fileName, String extension) {
        String file = fileName+extension;
        int idx = 0;
        File untitled = new File(basePath, file);
        while ( untitled.exists() ) {
            file = fileName+(++idx)+ extension;
            untitled = new File(basePath, file);
        }

        return "file://"+basePath+File.separator+file;
    }

    /**
     * Streams the asset to the file through an 8 KB buffer. Both streams are closed in finally
     * even after a read or write error. Any IOException, including one from close, is logged and
     * rethrown so that copyAssetToPictures can delete the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int count = 0;
            while( in != null && (count = in.read(buffer)) != -1 ) {
                out.write(buffer, 0, count);
            }

        } catch(IOException ie) {
            ie.printStackTrace();
            throw ie;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch(IOException cie) {
                cie.printStackTrace();
                throw cie;
            }
        }
    }

    /**
     * Chooses between two routes. Systems below Gingerbread that do not prefer a chooser get the
     * asset streamed straight into WallpaperManager. All others get a copy in Pictures that is
     * handed to an attach-data chooser so the user picks the app that applies it.
     */
    private void setAsWallpaper(int photoIndex) {

        if (isWallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.prefersWallpaperChooser()) {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    try {
                        // Set before writing so the wallpaper-changed broadcast that follows is
                        // recognised; the catch clears it so a failure never produces a success
                        // toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException io) {
                        wallpaperPending = false;
                        Toast errNotice = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        errNotice.show();
                    }
                }

            } else {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    // isWallpaperSupported is always true inside this branch, so the copy is
                    // always named wallpaper plus the asset's extension.
                    Uri uri = copyAssetToPictures(photoIndex, isWallpaperSupported);

                    ContentResolver cr = getContentResolver();
                    Uri wallPaper = null;

                    File wallPaperFile = new File(uri.getPath());
                    String picturePath = wallPaperFile.getAbsolutePath();

                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path, since the scanner may already have indexed it.
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{picturePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // For a row with _ID 42 this yields the external images content Uri with
                        // /42 appended, which other apps can open with the granted permissions.
                        wallPaper = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (wallPaperFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, picturePath);
                        wallPaper = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }


                    if (wallPaper != null) {
                        // ATTACH_DATA with an image type lists the apps that can use a picture,
                        // such as wallpaper setters. The read and write grants let the chosen app
                        // open the content Uri.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(wallPaper, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException anf) {
                            if (DeviceCompat.hasWallpaperFallback()) {
                                DeviceCompat.openWallpaperFallback(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    }
                                } catch (IOException io) {
                                    wallpaperPending = false;
                                    Toast errNotice = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                    errNotice.show();
                                } catch (NullPointerException npe) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu item's id is the adapter position set in onCreateContextMenu, and its group id
        // selects the action. -1 is RecyclerView.NO_POSITION, reported when the holder was not
        // bound, so such items go to the superclass.
        final int photoIndex = item.getItemId();
        if (photoIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (isWallpaperSupported) {
                    // Stored before the check so both the dialog's delayed request and the direct
                    // request use the code that onRequestPermissionsResult expects.
                    permissionRequestCode = 2;
                    pendingPosition = photoIndex;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the user has refused before, an explanation dialog is shown first;
                        // only its positive button issues the request, and cancel drops the
                        // action.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String permissionRequest = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery149264.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        default:
                                            // do nothing
                                            break;
                                    }
                                }
                            };


                            new AlertDialog.Builder(this)
                                    .setMessage(permissionRequest)
                                    .setPositiveButton(android.R.string.ok, dialogClick)
                                    .setNegativeButton(android.R.string.cancel, dialogClick)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    } else {
                        // With the permission already granted, the copy and chooser run at once
                        // without a callback.
                        setAsWallpaper(pendingPosition);
                    }
                }
                break;
            // Group 2 is consumed without any action; onCreateContextMenu never adds items to it.
            case 2: {
                break;
            } // case 2
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = null;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    String assetPath = getPhotoPath(photoIndex);
                    if (assetPath != "") {
                        // The share Uri joins the app's file provider authority with the asset
                        // path, so the receiving app reads the image through that provider rather
                        // than from a copied file. The MIME type is image/jpeg whatever the file's
                        // extension.
                        Uri uri = Uri.parse("content://com.mivorio.dev685316.app792115.provider.FileAssetProvider/" + assetPath);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            } // case 3
            default:
                return super.onContextItemSelected(item);
        } // switch

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = MenuActionHandler.resolveThemeId(this);
        }
        initActivity();

        this.recyclerView = (RecyclerView)findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Columns are sized from a third of the shorter screen side and rounded up, then the
            // width is shared evenly. For 1080×1920: min(360, 640)=360, 1080/360=3 columns, no
            // round-up, size 360. For 1000×1920: min(333, 640)=333, 1000/333=3, 3 < 3.003 adds a
            // column to make 4, size 1000/4=250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3 );
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double)display.getWidth() / (double)thumbnailSize ) {
                ++columnCount;
            }

            thumbnailSize = display.getWidth()/columnCount;

            this.recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount );
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            this.recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Only the grid gets spacing; in list mode each row already spans the width.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        // Loads content into the layout's ad container; the container may be absent from the
        // layout.
        AdLoader.load( this, contentAdLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 2, the wallpaper request, is handled here. grantResults is empty when the
        // request was cancelled, which the length check treats as a refusal.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingPosition);

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public final void openPhoto(int position) {
        try {
            Class<?> actClass = Class.forName("com.mivorio.dev685316.app792115.Gallery149264_Content");
            Intent intent = new Intent(this, actClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position );
            IntentHelper.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }


    /**
     * Non-static so it can read and clear the activity's wallpaperPending. Wallpaper changes made
     * outside this screen arrive while the flag is false and are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast successToast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                successToast.show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Lists the entries of photo_index_files, one thumbnail per entry, and asks ImageCache for
     * each bitmap. The item count is the array length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        int photoFilesArrayId = R.array.Gallery149264_photo_index_files;
        private PhotoSelectionListener listener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoSelectionListener listener) {
            inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }


        @Override
        public final int getItemCount() {

            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder viewHolder = (ThumbnailHolder)holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // The path uses the same asset folder prefix as getPhotoPath, but names come
                    // from the index array.
                    String path = "Gallery149264/gallery_792115_685316_149264/" + this.photoFiles[position];
                    ImageTask imageTask = new ImageTask(viewHolder.thumbnail, path);
                    // The tag holds the requested path while the image may still be loading. On a
                    // cache hit the drawable is set at once and the tag is cleared.
                    viewHolder.thumbnail.setTag(path);
                    BitmapDrawable thumbnailDrawable = this.imageCache.getDrawable(path, imageTask);
                    if (thumbnailDrawable != null) {
                        viewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size computed in onCreate, plus the listener for
            // taps.
            return new ThumbnailHolder(view, thumbnailSize, listener );
        }


        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoSelectionListener listener;

            /**
             * The context menu listener is attached only when at least one action exists, so
             * long-press shows no empty menu. The thumbnail is forced to a square of
             * thumbnailSize.
             */
            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoSelectionListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (isWallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    // getAdapterPosition may return -1 when the holder is not bound; the value is
                    // passed to openPhoto unchanged.
                    int position = this.getAdapterPosition();
                    this.listener.openPhoto(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Builds the menu decoded by onContextItemSelected: group 1 for wallpaper and
                // group 3 for share, each with the adapter position as its item id.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (isWallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper );
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share );
                }
            }


        }
    }

}
