/*
 * Stand-in for a class of the Android host (SDK 36) that Robolectric's WallpaperManager shadow
 * names and the SDK 35 jar lacks; it is empty because nothing here uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
