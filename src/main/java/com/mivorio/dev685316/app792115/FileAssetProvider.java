/*
 * ContentProvider that serves files from the app's assets by URI path and reports every one as
 * image/jpeg. onCreate caches the AssetManager; openAssetFile and openTypedAssetFile open the
 * asset named by the path minus its leading slash and turn IO failures into FileNotFoundException
 * with a localized message. query returns a one-row cursor with display name, size when known,
 * MIME type and _data, ignoring the requested projection. Insert, update, delete and openFile
 * change nothing and return 0 or null.
 */
package com.mivorio.dev685316.app792115;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Formats the unable_to_open_file string resource with the URI.
     */
    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed for every URI, whatever the asset's real type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Strip the leading slash
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            // openFd fails for assets stored compressed in the package, which surfaces as
            // FileNotFoundException.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Strip the leading slash
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        try {
            // The MIME filter and options are not used; this behaves like openAssetFile.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(getErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Strip the leading slash
        String path = uri.getPath().substring(1);

        // Look up the asset size; stays 0 if the asset can't be opened
        long size = 0;
        if (path != null) {
            try {
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(path);
                if (assetFileDescriptor != null) {
                    size = assetFileDescriptor.getLength();
                    // Closed right after reading the length, since only the size is needed here.
                    assetFileDescriptor.close();
                }
            } catch (IOException e) {
                // Ignore
            }
        }

        // Build projection
        String[] cursorProjection;

        // The SIZE column is left out entirely when the size is unknown, so clients find no such
        // column rather than 0.
        if (size == 0) {
            cursorProjection = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    "_data"
            };
        } else {
            cursorProjection = new String[] {
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    "_data"
            };
        }

        // Build cursor
        MatrixCursor matrixCursor = new MatrixCursor(cursorProjection);
        if (size == 0) {
            // Add data
            matrixCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            matrixCursor.addRow(new Object[] {
                    uri.getLastPathSegment(),
                    size,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
