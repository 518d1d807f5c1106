// Host stand-in, on the test class path only: Robolectric 4.18.1's WallpaperManager shadow names
// this class, which SDK 35 lacks; without it WallpaperManager.getInstance throws
// NoClassDefFoundError. Nothing reads it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
