/*
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad and leaves the ad slot
 * empty.
 */
package com.ValroTix.cikolApps;

import android.app.Activity;
import android.widget.LinearLayout;

final class AdHelper {

	static void loadAd(Activity activity, LinearLayout adLayout) {
	}
}
