/*
 * Robolectric tests of the background flow on the settings screen. The select button starts an
 * ACTION_PICK for images, and the test answers with a content URI whose faked cursor yields a file
 * path. The settings screen then starts CropImageActivity, whose buttons save or drop the picture.
 * pick must run before a result is delivered because it installs that cursor. Outcomes are read
 * from the private files BitmapTools loads, the BACKGROUND_IMAGE preference and the settings
 * preview ImageView.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.StaticsProvider;
import com.miderex.wallpaper.sexy.girl.tools.BitmapTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundImageTest {

	/**
	 * No real provider answers this URI; only the cursor that pick registers for it does.
	 */
	private static final Uri PICKED = Uri.parse("content://com.example.gallery/images/7");
	/**
	 * JUnit builds a new instance for each test, so each test gets its own settings screen.
	 */
	private final SettingsActivity settings = Host.settings();

	/** The gallery's answer to the pick: a content URI whose DATA column is the picture's path. */
	private Intent pick(final String path) {
		settings.findViewById(R.id.textureSelectButton).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		// Every column index is 0 and every string is the path, so whatever column the settings
		// screen asks for yields the picture's path.
		shadowOf(settings.getContentResolver()).setCursor(PICKED, new BaseCursor() {
			@Override public boolean moveToFirst() { return true; }
			@Override public int getColumnIndex(String column) { return 0; }
			@Override public String getString(int column) { return path; }
			@Override public void close() { }
		});
		return pick;
	}

	private String pictureFile() throws Exception {
		// A width-to-height ratio of 2, so on a narrower screen the crop trims the width and keeps
		// all 200 rows, as the first test asserts.
		Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.YELLOW);
		File file = new File(settings.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private Bitmap preview() {
		return ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.showTexture)).getDrawable()).getBitmap();
	}

	private CropImageActivity pickAndOpenCrop() throws Exception {
		Intent pick = pick(pictureFile());
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
		Intent crop = shadowOf(settings).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// setup drives the activity through create, start and resume, so its views exist before
		// they are clicked.
		return Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
	}

	@Test
	public void pickedImageIsCroppedToTheScreenAndBecomesTheBackground() throws Exception {
		CropImageActivity crop = pickAndOpenCrop();
		// Before OK, the crop screen shows the uncropped picture at its full 400 pixel width.
		assertEquals(400, ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth());
		crop.findViewById(R.id.crop_image_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertTrue(crop.isFinishing());

		Bitmap background = BitmapTools.loadBitmapFromData(settings, StaticsProvider.BACKGROUND_DATA_FILENAME);
		float screen = (float) settings.getResources().getDisplayMetrics().widthPixels / settings.getResources().getDisplayMetrics().heightPixels;
		assertEquals(200, background.getHeight());
		// E.g. on a 0.5625 screen: round(200 * 0.5625) = 113 wide.
		assertEquals(Math.round(200 * screen), background.getWidth());
		Bitmap thumb = BitmapTools.loadBitmapFromData(settings, StaticsProvider.BACKGROUND_THUMB_DATA_FILENAME);
		// "default" tells a key that was never written apart from "null", the value that reset
		// stores.
		String value = Host.preferences().getString(StaticsProvider.BACKGROUND_IMAGE, "default");
		assertFalse(value.equals("default") || value.equals("null"));
		// The test expects the settings preview to take the saved thumbnail's size once the
		// preference has changed.
		assertEquals(thumb.getWidth(), preview().getWidth());
		assertEquals(thumb.getHeight(), preview().getHeight());
	}

	@Test
	public void resetDeletesTheImageAndShowsBlack() throws Exception {
		pickAndOpenCrop().findViewById(R.id.crop_image_ok).performClick();
		settings.findViewById(R.id.textureResetButton).performClick();
		assertNull(BitmapTools.loadBitmapFromData(settings, StaticsProvider.BACKGROUND_DATA_FILENAME));
		assertNull(BitmapTools.loadBitmapFromData(settings, StaticsProvider.BACKGROUND_THUMB_DATA_FILENAME));
		// Reset stores the string "null" rather than removing the key.
		assertEquals("null", Host.preferences().getString(StaticsProvider.BACKGROUND_IMAGE, null));
		assertEquals(Color.BLACK, preview().getPixel(0, 0));
	}

	@Test
	public void cancelLeavesEverythingAsItWas() throws Exception {
		Intent pick = pick(pictureFile());
		// A cancelled pick must start no crop screen.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(settings).getNextStartedActivity());

		// a provider that gives no cursor, or one without the DATA column, gives no file to crop
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.none/1")));
		// A one-element array, so the anonymous cursor can record that it was closed.
		final boolean[] closed = { false };
		Uri noPath = Uri.parse("content://com.example.gallery/images/8");
		shadowOf(settings.getContentResolver()).setCursor(noPath, new BaseCursor() {
			@Override public boolean moveToFirst() { return true; }
			// A -1 column index stands for a cursor without the DATA column; the cursor must still
			// be closed and no crop started.
			@Override public int getColumnIndex(String column) { return -1; }
			@Override public void close() { closed[0] = true; }
		});
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(noPath));
		assertTrue(closed[0]);
		assertNull(shadowOf(settings).getNextStartedActivity());

		// Cancelling the crop screen writes no file and leaves the key absent, unlike reset's
		// "null".
		pickAndOpenCrop().findViewById(R.id.crop_image_cancel).performClick();
		assertNull(BitmapTools.loadBitmapFromData(settings, StaticsProvider.BACKGROUND_DATA_FILENAME));
		assertFalse(Host.preferences().contains(StaticsProvider.BACKGROUND_IMAGE));
		// the preview of "default"
		assertEquals(Color.rgb(32, 48, 96), preview().getPixel(0, 0));
	}
}
