package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * One cache per process of decoded asset images, by asset path, sized in kilobytes.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counts in kilobytes to match the limit. The +1 keeps a small bitmap from
                // counting as zero.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // An eighth of the heap, in kilobytes. Example: a 64 MB heap gives 8192 KB.
            instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    /**
     * @return the cached drawable, or null after starting the task that loads it.
     */
    public BitmapDrawable getDrawable(String path, ImageTask task) {
        // The task is touched only on a miss, so a caller sure of a hit may pass null. Each miss
        // starts the given task.
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
