package com.ValroTix.cikolApps;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's pages. initActivity() sets a page up through the hooks that each page
 * overrides.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitle();

	public abstract String[] getPages();

	protected abstract boolean checkPreference();

	protected abstract void setLayout();

	protected abstract boolean isAdEnabled();

	/**
	 * Pages override this to fill their ad slot; it runs only where isAdEnabled() is true.
	 */
	public void loadAds() {
	}

	/**
	 * A page whose preference check fails is closed before it is laid out.
	 */
	protected void initActivity() {
		if (!checkPreference()) {
			finish();
			return;
		}
		setLayout();
		setTitle(getActivityTitle());
		if (isAdEnabled()) {
			loadAds();
		}
	}

	/**
	 * "none" means the page needs no preference; any other key names a boolean preference that
	 * must be on.
	 */
	public static class PreferenceChecker {

		public boolean check(Context context, String key) {
			return "none".equals(key)
					|| PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
		}
	}
}
