package com.ValroTix.cikolApps;

/**
 * Switches fixed when the app is built.
 */
final class FeatureFlags {

	/**
	 * This build offers set-as-wallpaper.
	 */
	static boolean isWallpaperDisabled() {
		return false;
	}
}
