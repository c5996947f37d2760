package com.ValroTix.cikolApps;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's own pages.
 */
final class IntentLauncher {

	static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
