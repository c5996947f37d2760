/*
 * Robolectric tests of the long-press menu on gallery thumbnails, each on a freshly launched page.
 * Helpers long-press a grid child to get the menu dialog, pick an item or press a dialog button,
 * and idle the main looper so posted work runs before asserting. The wallpaper tests cover the
 * storage permission request with and without a rationale, the copy into a Pictures subfolder and
 * its set-as chooser, the WallpaperManager fallback and its toast, and a denied request. The share
 * test reads the photo back through the app's provider.
 */
package com.ValroTix.cikolApps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The long-press menu, set as wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {

	/**
	 * Wallpaper needs this permission; the tests expect its requests to use code 2.
	 */
	static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	Gallery185408 activity;
	RecyclerView recycler;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(Gallery185408.class).setup().get();
		recycler = activity.findViewById(R.id.recycler);
	}

	/** Long-presses the photo at that position: the context menu shows as a dialog. */
	android.app.AlertDialog longPress(int position) {
		recycler.getChildAt(position).performLongClick();
		// The menu arrives as the framework AlertDialog, unlike the support AlertDialog shown for
		// the rationale.
		return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks the context menu's item at that index for the photo at that position. */
	void choose(int position, int item) {
		// Item 0 is set as wallpaper and item 1 is share, the order the first test checks.
		shadowOf(longPress(position)).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(AlertDialog dialog, int button) {
		// Idling lets work the button posts, such as a permission request, happen before the
		// caller asserts.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	byte[] assetBytes(int position) throws IOException {
		String file = activity.getResources().getStringArray(R.array.Gallery185408_photo_files)[position];
		try (InputStream in = activity.getAssets().open(Gallery185408Test.FOLDER + file)) {
			return in.readAllBytes();
		}
	}

	File wallpaperFolder() {
		// Copies made for wallpaper are expected in this folder of the public Pictures directory.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Muslimah Wallpaper");
	}

	/**
	 * Registers the copy-to-be in MediaStore at its path, as the media scanner does. Robolectric's
	 * media provider refuses an insert that names its _data, as Android 10 and later do, so the
	 * path is set by update.
	 */
	Uri scan(String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		values.clear();
		values.put(MediaStore.Images.Media.DATA, new File(wallpaperFolder(), name).getAbsolutePath());
		// The set-as intent must carry this row's uri, so the page has to find the row by this
		// path.
		activity.getContentResolver().update(uri, values, null, null);
		return uri;
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPhoto() {
		android.app.AlertDialog menu = longPress(2);

		assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
		assertEquals(2, menu.getListView().getAdapter().getCount());
		MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
		MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
		assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle().toString());
		assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle().toString());
		// Both items carry id 2, so the tests tell them apart by list position only.
		assertEquals(2, wallpaper.getItemId());
		assertEquals(2, share.getItemId());
	}

	@Test
	public void withoutThePermissionWallpaperRequestsIt() {
		choose(0, 0);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Without the permission, picking wallpaper asks for it at once, with no dialog first.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { PERMISSION }, request.requestedPermissions);

		// Where Android says to show a rationale, the dialog's positive button makes the request.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
		choose(0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.file_save_permission_request),
				((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The negative button must make no request, so the last request stays the earlier one.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(request, shadowOf(activity).getLastRequestedPermission());
		choose(0, 0);
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		// The positive button makes a fresh request, which shows as a new request object with the
		// same code.
		assertNotEquals(request, shadowOf(activity).getLastRequestedPermission());
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void onceGrantedTheCopyIsPublishedAndOfferedToSetAsApps() throws IOException {
		// Granting first skips the request; the row is scanned before the pick so the page can
		// find it by path.
		shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
		Uri scanned = scan("wallpaper.jpg");
		choose(1, 0);

		File copy = new File(wallpaperFolder(), "wallpaper.jpg");
		// The copy must equal the asset byte for byte, not a re-encoded image.
		assertArrayEquals(assetBytes(1), Files.readAllBytes(copy.toPath()));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals(scanned, setAs.getData());

		// A second copy gets a name of its own, and the row at that name.
		Uri scannedAgain = scan("wallpaper1.jpg");
		choose(1, 0);
		assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
		setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(scannedAgain, setAs.getData());
	}

	@Test
	public void whereNoAppTakesItWallpaperManagerSetsItAndOnlyThatChangeIsToasted() throws IOException {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
		// Starting an activity no app can take now fails, so the set-as chooser cannot start and
		// the page must set the wallpaper itself.
		shadowOf(activity.getApplication()).checkActivities(true);
		// A wallpaper change the page did not cause must raise no toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		scan("wallpaper.jpg");
		choose(3, 0);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		String file = activity.getResources().getStringArray(R.array.Gallery185408_photo_files)[3];
		assertEquals(Gallery185408Test.assetPixel(activity, file), wallpaper.getPixel(32, 32));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two broadcasts after a single set give one toast, so only the change the page caused is
		// announced.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDeniedRequestSetsNothing() {
		choose(0, 0);
		// Drains what was started so far, so the null check below covers only what follows the
		// denial.
		shadowOf(activity).getNextStartedActivity();
		// Reports the denial under request code 2, the code the page used to ask.
		activity.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_DENIED });

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new File(wallpaperFolder(), "wallpaper.jpg").exists());
		assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void shareOffersThePhotoThroughTheAppsProvider() throws IOException {
		// Item 1 of photo 2 is share.
		choose(2, 1);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream uri is served by the app's provider, which reports the type from the .jpg
		// extension and returns the asset's bytes unchanged.
		assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
		try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(assetBytes(2), in.readAllBytes());
		}
	}
}
