// Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
// which SDK 35's android-all lacks, so WallpaperManager can't load without it. The app never uses it.
package android.app.wallpaper;

/**
 * Has no members, unlike the Android class.
 */
public final class WallpaperDescription {
}
