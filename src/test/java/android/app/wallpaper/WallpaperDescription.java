// Stand-in: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which SDK 35's
// android-all lacks; the empty class lets the shadow load, so the preview can set a wallpaper.
package android.app.wallpaper;

/**
 * Must stay in package android.app.wallpaper under this exact name so the shadow can find it.
 */
public final class WallpaperDescription {
}
