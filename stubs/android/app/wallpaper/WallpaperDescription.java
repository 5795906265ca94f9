// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which SDK 35's android-all
// lacks: Robolectric's wallpaper shadow names it, and loads on SDK 35 only when it is there.
package android.app.wallpaper;

public final class WallpaperDescription {
}
