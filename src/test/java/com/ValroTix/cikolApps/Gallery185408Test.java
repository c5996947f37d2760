/*
 * Robolectric tests of the gallery page on a 1080x1920 px screen at density 3. Each test launches
 * the page, then checks the grid of thumbnails, the base-class hooks, the preference check, or
 * that a tap starts the viewer on the tapped photo. Image tasks run inline, and an image is
 * identified by comparing the centre pixel of the shown bitmap with that of the decoded asset.
 */
package com.ValroTix.cikolApps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The launched gallery page, its hooks, and a tap that opens the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Gallery185408Test {

	/**
	 * Must match the folder Gallery185408_Content builds its asset paths from; PhotoMenuTest uses
	 * it too.
	 */
	static final String FOLDER = "Gallery185408/gallery_893797_656757_185408/";

	@Before
	public void runImageTasksInline() {
		// Background work runs on the calling thread, so each ImageLoadTask has decoded and cached
		// its image when execute returns; only its posted result still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * One pixel serves as a cheap fingerprint of which photo a view shows.
	 */
	static int centrePixel(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Decodes the asset as ImageLoadTask does, so equal centre pixels mean the view holds this
	 * file.
	 */
	static int assetPixel(Gallery185408 activity, String file) throws IOException {
		try (InputStream in = activity.getAssets().open(FOLDER + file)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}
	}

	static RecyclerView launch(ActivityController<Gallery185408> controller) {
		controller.setup();
		// Idling runs the posted image results, so thumbnails are filled before the recycler is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get().findViewById(R.id.recycler);
	}

	@Test
	public void opensOnAGridOfEveryThumbnailAndUnregistersOnClose() throws IOException {
		ActivityController<Gallery185408> controller = Robolectric.buildActivity(Gallery185408.class);
		RecyclerView recycler = launch(controller);
		Gallery185408 activity = controller.get();
		String[] files = activity.getResources().getStringArray(R.array.Gallery185408_photo_index_files);

		assertEquals(activity.getString(R.string.Gallery185408_activity_title), activity.getTitle().toString());
		// 1080x1920: a third of the shorter side gives 3 columns of 360 px.
		assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		// A child for every file means the whole grid was laid out at once on this screen size.
		assertEquals(files.length, recycler.getChildCount());
		for (int i = 0; i < files.length; i++) {
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			assertEquals(360, thumbnail.getLayoutParams().width);
			assertEquals(360, thumbnail.getLayoutParams().height);
			// Thumbnail i must show file i, which catches images landing in the wrong cell.
			assertEquals(assetPixel(activity, files[i]), centrePixel(thumbnail));
		}
		// Some receiver is registered while the page is open; PhotoMenuTest shows it reacting to
		// wallpaper changes.
		assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().size() > 0);

		controller.destroy();
		// Destroying the page must unregister it.
		assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void baseRunsThePageHooks() {
		Gallery185408 activity = Robolectric.buildActivity(Gallery185408.class).setup().get();

		assertFalse(activity.isFinishing());
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
		assertArrayEquals(new String[] { "Gallery185408" }, activity.getPages());
	}

	@Test
	public void preferenceCheckerNeedsTheNamedPreferenceOn() {
		// Built without setup: the checker only needs a Context, so no lifecycle runs.
		Gallery185408 activity = Robolectric.buildActivity(Gallery185408.class).get();
		AndromoActivity.PreferenceChecker checker = new AndromoActivity.PreferenceChecker();

		assertTrue(checker.check(activity, "none"));
		// An unset preference reads as false, so a named key must be switched on explicitly.
		assertFalse(checker.check(activity, "show_gallery"));
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_gallery", true).commit();
		assertTrue(checker.check(activity, "show_gallery"));
	}

	@Test
	public void tapOpensTheViewerOnThatPhoto() throws IOException {
		ActivityController<Gallery185408> controller = Robolectric.buildActivity(Gallery185408.class);
		RecyclerView recycler = launch(controller);
		Gallery185408 activity = controller.get();

		// Tapping child 1 should send position 1 in the intent.
		recycler.getChildAt(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery185408_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index_position", -1));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The viewer is built from the captured intent, and idling lets its image load post its
		// result.
		Gallery185408_Content viewer = Robolectric.buildActivity(Gallery185408_Content.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String[] photos = activity.getResources().getStringArray(R.array.Gallery185408_photo_files);
		assertEquals(assetPixel(activity, photos[1]), centrePixel(viewer.photo));
		// Rules out the index_position default of 0, which would show photo 0 if the extra were
		// lost.
		assertTrue(assetPixel(activity, photos[0]) != centrePixel(viewer.photo));
	}
}
