package com.ValroTix.cikolApps;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Grid of gallery thumbnails read from the app's assets. A tap opens the photo viewer, and a long
 * press offers set-as-wallpaper and share.
 */
public class Gallery185408 extends AndromoActivity implements PhotoSelectListener {
	
	/**
	 * Static so the static holder class can read them when deciding which context menu entries to
	 * add. wallpaperEnabled is fixed once, when the class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

	private static AndromoActivity.PreferenceChecker preferenceChecker = new AndromoActivity.PreferenceChecker();

	/**
	 * -1 means not fetched yet; onCreate fills it once.
	 */
	int appId = -1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	
	private int cachedIndex = -1;

	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private int columnWidth = 0;
	private int columnCount = 0;

	private int layoutMode = 1; // set to 0 for LinearLayoutManager, 1 for
								// GridLayoutManager
	
	@Override
	public final void onPhotoSelected(int index) {
		Class contentClass;
		try {
			// The viewer class is looked up by name at runtime; if it is absent, a tap does
			// nothing.
			contentClass = Class.forName("com.ValroTix.cikolApps.Gallery185408_Content");
		} catch (ClassNotFoundException e) {
			return;
		}
		Intent intent = new Intent(Gallery185408.this, contentClass);
		// If the viewer is already in the task, the activities above it are closed and it is
		// reused rather than stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index_position", index);
		IntentLauncher.start(Gallery185408.this, intent);
	}
	
	
	private Uri getPhotoUri(int position, boolean isWallpaper) {
		final String uriString = assetPath(position);
		Uri uri = null;
		File file = null;
		if (uriString != "") {
			uri = Uri.parse(uriString);
			if (uri != null) {

				String lastPathSegment = uri.getLastPathSegment();
				String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				// Wallpaper copies take the base name "wallpaper" and keep the asset's extension,
				// e.g. "rose.png" becomes "wallpaper.png".
				if (isWallpaper) {
					if ((lastPathSegment == null) || "".equals(lastPathSegment)) {
						lastPathSegment = "wallpaper";
						extension = ".jpg";
					} else {
						extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						lastPathSegment = "wallpaper";
					}
				} else {
					if ((lastPathSegment == null) || "".equals(lastPathSegment)) {
						lastPathSegment = "image";
						extension = ".jpg";
					}
				}
				File imageDir;
				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Muslimah Wallpaper");
				} else {
					imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Muslimah Wallpaper");
				}
				if (!imageDir.exists()) {
					imageDir.mkdirs();
				}

				String newUriString = imageDir.getAbsolutePath();

				if (newUriString != null) {
					newUriString = uniqueFileUri(newUriString, lastPathSegment, extension);
				}

				if (newUriString != null) {
					uri = Uri.parse(newUriString);
					if (uri != null) {
						file = new File(uri.getPath());
					}
				} else {
					uri = null;
				}

				if (file != null) {
					try {
						copyAsset(getResources().getAssets().openFd(uriString), file);
						// The scan is asynchronous, so the file may not be in MediaStore yet when
						// applyWallpaper queries for it; that is why it can insert a row itself.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						uri = null;
					}
				}
			}
		}

		return uri;
	}

	private static String uniqueFileUri(String directory, String lastPathSegment, String extension) {

		String newFileName = lastPathSegment + extension;
		File file = new File(directory, newFileName);
		int uniqueId = 0;
		while (file.exists()) {
			newFileName = lastPathSegment + (++uniqueId) + extension;
			file = new File(directory, newFileName);
		}

		return "file://" + directory + File.separator + newFileName;
	}

	/**
	 * Streams the asset in 8 KB chunks. Both streams are closed in finally, and any IOException is
	 * logged and rethrown to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File file) throws IOException {

		BufferedInputStream is = null;
		BufferedOutputStream os = null;

		try {

			byte[] buffer = new byte[8192];

			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));

			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}

		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Maps a grid position to its asset path; an empty array entry yields "". Positions come from
	 * the adapter, which counts Gallery185408_photo_index_files, so that array and
	 * Gallery185408_photo_files must have the same length and order.
	 */
	private String assetPath(int position) {
		final String[] items = getResources().getStringArray(
				R.array.Gallery185408_photo_files);
		String path = "";
		if (!"".equals(items[position])) {
			path = "Gallery185408/gallery_893797_656757_185408/" + items[position];
		}
		return path;
	}

	/**
	 * On Gingerbread and later, or when the helper asks for a chooser, the copy is published
	 * through MediaStore and offered to "Set as" apps. If no app handles it, the custom setter or
	 * WallpaperManager is used directly. Older devices always set the asset stream directly.
	 */
	private void applyWallpaper(int position) {
		String message;
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.needsChooser()) {
				if (wallpaperEnabled) {
					String path = assetPath(position);
					if (path != "") {
						Uri photoUri = getPhotoUri(position, wallpaperEnabled);
						if (photoUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}

						File file = new File(photoUri.getPath());
						String filePath = file.getAbsolutePath();

						// Reuses the existing MediaStore row for this path, so the same file is
						// not registered twice.
						Cursor cursor = getContentResolver()
								.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										new String[] { BaseColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
										new String[] { filePath }, null);

						Uri contentUri = null;
						if ((cursor != null) && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, filePath);
							contentUri = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}

						if (contentUri != null) {
							// A content URI plus grant flags lets the receiving app open the image
							// without storage permission of its own.
							Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
							i.setDataAndType(contentUri, "image/*");
							i.putExtra("mimeType", "image/*");
							i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(i,
									getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							message = getString(R.string.Gallery185408_activity_title);

							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (WallpaperHelper.hasCustomSetter()) {
									WallpaperHelper.openCustomSetter(this);
								} else {
									try {
										if (path != "") {
											InputStream imageAsset = null;
											try {
												// Set before setStream because the WALLPAPER_CHANGED
												// broadcast can arrive as soon as the wallpaper
												// changes. It is reset on failure so no success
												// toast follows.
												wallpaperPending = true;
												imageAsset = getResources().getAssets().open(path);
												WallpaperManager.getInstance(this).setStream(imageAsset);
												message = getString(R.string.Gallery185408_activity_title);
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(this,
														R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											} finally {
												if (imageAsset != null) {
													try {
														imageAsset.close();
													} catch (IOException ioe) {
														ioe.printStackTrace();
													}
												}
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			} else {
				// This path needs no copy on storage; the asset stream goes straight to
				// WallpaperManager.
				String path = assetPath(position);
				if (path != "") {
					InputStream imageAsset = null;
					try {
						wallpaperPending = true;
						imageAsset = getResources().getAssets().open(path);
						WallpaperManager.getInstance(this).setStream(imageAsset);
						message = getString(R.string.Gallery185408_activity_title);
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} finally {
						if (imageAsset != null) {
							try {
								imageAsset.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Holds the chosen position across the permission prompt, so onRequestPermissionsResult can
	 * apply it.
	 */
	private int pendingPosition;

	/**
	 * Also read by PermissionDialogListener when its positive button is pressed.
	 */
	int permissionRequestCode;

	/**
	 * The menu item id carries the adapter position and the group id carries the action, both set
	 * in onCreateContextMenu.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position = item.getItemId();
		if (position != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
			case GROUP_WALLPAPER:
				if (wallpaperEnabled) {
					permissionRequestCode = PERMISSION_REQUEST_WALLPAPER;
					pendingPosition = position;
					// Without permission, the wallpaper is applied later from
					// onRequestPermissionsResult, never here; the rationale dialog path also ends
					// in a request.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(
								Gallery185408.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String prompt = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new PermissionDialogListener(
									Gallery185408.this);
							AlertDialog dialog = new AlertDialog.Builder(
									Gallery185408.this)
									.setMessage(prompt)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create();
							dialog.show();
							return true;
						}
						ActivityCompat.requestPermissions(Gallery185408.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						return true;
					}

					applyWallpaper(pendingPosition);
				}
				break;
			case 2:
				// no action for this group, the item is consumed
				break;
			case GROUP_SHARE:
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						final String path = assetPath(position);
						if (path != "") {
							// The asset is shared by URI through the app's provider authority, so
							// nothing is copied to storage.
							Uri uri = Uri.parse("content://com.ValroTix.cikolApps.provider.FileAssetProvider/"
									+ path);
							intent.putExtra(Intent.EXTRA_STREAM, uri);
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
						return true;
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static set up to create views, bind data to lists, and
	 * so on. This method is passed a Bundle object containing the activity's
	 * previous state, if that state was captured. Always followed by
	 * onStart().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		if (appId == -1) {
			appId = AppIdProvider.get(this);
		}
		
		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Columns are about a third of the shorter side; the count is rounded up and the width
			// shrunk to fill the screen. At 1080x1920: min(360, 640) = 360, 3 columns of 360. At
			// 1920x1080: 360, 1920/360 = 5.33 → 6 columns of 320.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double) display.getWidth() / columnWidth) {
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);
			layoutManager = null;
			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(
						this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(
						this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(
						this);
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new ThumbnailAdapter(this, columnWidth, Gallery185408.this);
			// Spacing is only added for the grid layout.
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new SpacingDecoration(
						this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Called after onCreate(Bundle) or after onRestart() when the activity had
	 * been stopped, but is now again being displayed to the user.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Called after onRestoreInstanceState(Bundle) or after onStart(), when the
	 * activity is now, interacting with the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called when the system is about to start resuming a previous activity.
	 * Done to save to persist data, stop animations and other things that may
	 * be consuming CPU, and so on. Implementations of this method must be very
	 * quick because the next activity will not be resumed until this method
	 * returns.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Called when the activity is no longer visible to the user, because
	 * another activity has been resumed and is covering this one. That activity
	 * may be in the foreground, or it may be a new activity that is not yet
	 * visible, or a semi-transparent activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * The final call you receive before your activity is destroyed. This can
	 * happen either because the activity is finishing (someone called finish()
	 * on it, or because the system is temporarily destroying this instance of
	 * the activity to save space. Use the isFinishing() method to distinguish
	 * between these two scenarios.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case PERMISSION_REQUEST_WALLPAPER:
			// grantResults can be empty when the request is interrupted, so the length is checked
			// first.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
				applyWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
	public final void loadAds() {
		super.loadAds();
		AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected final boolean checkPreference() {
		return preferenceChecker.check(this, "none");
	}

	@Override
	protected final void setLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final boolean isAdEnabled() {
		return false;
	}


	/**
	 * The request code and the menu group ids are separate numbering spaces. Group 2 is consumed
	 * in onContextItemSelected with no action.
	 */
	private final static int PERMISSION_REQUEST_WALLPAPER = 2;
	private final static int GROUP_WALLPAPER = 1;
	private final static int GROUP_SHARE = 3;

	/**
	 * Shows the success toast only for changes this activity started; other wallpaper changes are
	 * ignored.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

	/**
	 * One item per entry of Gallery185408_photo_index_files; bitmaps come from ImageCache or load
	 * asynchronously.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {


			ImageView thumbnail = null;

			private PhotoSelectListener listener;
			
			public ThumbnailHolder(View itemView, int size, PhotoSelectListener photoSelectListener) {
				super(itemView);
				listener = photoSelectListener;
				itemView.setOnClickListener(this);
				// Without either action, no context menu is registered, so a long press shows
				// nothing.
				if (Gallery185408.wallpaperEnabled || Gallery185408.shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {					
					// Square thumbnails, size by size, matching the computed column width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// Can be NO_POSITION (-1) during layout changes; it is passed on unchanged.
					int position = getAdapterPosition();
					listener.onPhotoSelected(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position is stored as the item id so onContextItemSelected can tell which
				// photo was pressed.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}			

		}

		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		private PhotoSelectListener listener;
		Resources resources;
		String[] photoFiles;
		int photoArrayId = R.array.Gallery185408_photo_index_files;

		private int thumbSize;

		public ThumbnailAdapter(Context context, int thumbSize, PhotoSelectListener photoSelectListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayId);
			this.thumbSize = thumbSize;
			listener = photoSelectListener;
		}

		/**
		 * The getItemCount() method returns the number of items in the dataset
		 * held by the adapter.
		 */

		public final int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * Called when RecyclerView needs a new ViewHolder of the given type to
		 * represent an item.
		 * 
		 * This new ViewHolder should be constructed with a new View that can
		 * represent the items of the given type. You can either create a new
		 * View manually or inflate it from an XML layout file.
		 * 
		 * The new ViewHolder will be used to display items of the adapter using
		 * onBindViewHolder. Since it will be re-used to display different
		 * items in the data set, it is a good idea to cache references to
		 * sub views of the View to avoid unnecessary findViewById() calls.
		 */

		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbSize, listener);
		}

		/**
		 * Called by RecyclerView to display the data at the specified position.
		 * This method should update the contents of the ViewHolder.itemView to
		 * reflect the item at the given position.
		 */

		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {

				// pass an image view and an image file name in the assets dir
				// you'd like to load
				String imageFile = "Gallery185408/gallery_893797_656757_185408/"
						+ photoFiles[position];
				// Uses the same folder prefix as assetPath, so thumbnail and full image resolve to
				// the same folder.
				ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailHolder.thumbnail, imageFile);
				// tag the views so they can be matched up to the asset for
				// viewing
				thumbnailHolder.thumbnail.setTag(imageFile);

				// see if the cache has this image
				BitmapDrawable bitmapDrawable = imageCache.getBitmap(imageFile, imageLoadTask);

				// if the cache has the bitmap for this view, set the bitmap to
				// display
				if (bitmapDrawable != null) {
					thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
					// remove the tag since we've matched it to a drawable
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

	}

	

}
