// Only here for Robolectric's WallpaperManager shadow, which names this SDK 36 class; without it
// WallpaperManager cannot load on SDK 35.
package android.app.wallpaper;

/**
 * Empty: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
