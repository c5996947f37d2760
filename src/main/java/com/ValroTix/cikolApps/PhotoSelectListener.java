package com.ValroTix.cikolApps;

/**
 * Told which grid position was tapped.
 */
public interface PhotoSelectListener {

	void onPhotoSelected(int index);
}
