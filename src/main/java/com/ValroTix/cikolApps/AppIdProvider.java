package com.ValroTix.cikolApps;

import android.content.Context;

/**
 * The id the system gave this app when it was installed.
 */
final class AppIdProvider {

	static int get(Context context) {
		return context.getApplicationInfo().uid;
	}
}
