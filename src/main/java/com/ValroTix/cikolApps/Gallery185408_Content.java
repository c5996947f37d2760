/*
 * Shows one gallery photo filling the page. initActivity must run first, since its setLayout call
 * creates the ImageView that onCreate then fills. ImageCache returns a cached image at once, or
 * starts an ImageLoadTask whose result is shown later only while the view's tag still names that
 * path.
 */
package com.ValroTix.cikolApps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo viewer: shows Gallery185408_photo_files[index_position] full size from the gallery's
 * assets folder.
 */
public class Gallery185408_Content extends AndromoActivity {

	ImageView photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();

		// With no index_position extra the first photo opens; an index past the array's end
		// throws.
		String imageFile = "Gallery185408/gallery_893797_656757_185408/"
				+ getResources().getStringArray(R.array.Gallery185408_photo_files)[getIntent().getIntExtra("index_position", 0)];
		// The tag is set before the lookup so a started task finds it matching; a direct hit
		// clears it at once.
		photo.setTag(imageFile);
		BitmapDrawable bitmapDrawable = ImageCache.getInstance(this).getBitmap(imageFile, new ImageLoadTask(photo, imageFile));
		if (bitmapDrawable != null) {
			photo.setImageDrawable(bitmapDrawable);
			photo.setTag(null);
		}
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery185408_activity_title);
	}

	@Override
	public final String[] getPages() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean checkPreference() {
		return true;
	}

	@Override
	protected final void setLayout() {
		photo = new ImageView(this);
		setContentView(photo);
	}

	@Override
	protected final boolean isAdEnabled() {
		return false;
	}
}
