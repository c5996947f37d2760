package com.ValroTix.cikolApps;

import android.app.Activity;
import android.content.Intent;

/**
 * Device checks for applyWallpaper's old-device paths. No device known here needs a chooser below
 * Gingerbread or brings its own wallpaper setter, so both checks answer false.
 */
final class WallpaperHelper {

	static boolean needsChooser() {
		return false;
	}

	static boolean hasCustomSetter() {
		return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	static void openCustomSetter(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
