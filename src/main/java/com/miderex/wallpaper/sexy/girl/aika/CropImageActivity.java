/*
 * Lets the user confirm a picked picture as the wallpaper background. onCreate decodes the file
 * whose path the default shared preferences hold and shows it; OK runs saveBackground, while
 * Cancel only finishes with no result set. saveBackground trims one side so the picture takes the
 * display's width-to-height ratio, keeps the middle, and writes the crop and a thumbnail to
 * private files. The preference change and RESULT_OK come only after both writes succeed; if a
 * write fails, the activity finishes with neither.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.StaticsProvider;
import com.miderex.wallpaper.sexy.girl.tools.BitmapTools;

import java.io.IOException;

/**
 * Shows the picked picture (its path stored under StaticsProvider.BACKGROUND_TEMP_PATH). OK crops
 * it to the screen's aspect, centred, and saves it and a thumbnail as the wallpaper's background.
 */
public class CropImageActivity extends Activity {

	private static final int THUMB_HEIGHT = 128;
	private SharedPreferences sharedPreferences;
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// saveBackground crops this same bitmap, so the picture shown and the one saved come from
		// one decode.
		picture = BitmapFactory.decodeFile(sharedPreferences.getString(StaticsProvider.BACKGROUND_TEMP_PATH, ""));
		((ImageView) findViewById(R.id.image)).setImageBitmap(picture);
		findViewById(R.id.crop_image_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveBackground();
			}
		});
		findViewById(R.id.crop_image_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void saveBackground() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Width over height of the display, e.g. 1080 / 1920 = 0.5625.
		float screenRatio = (float) metrics.widthPixels / metrics.heightPixels;
		int width = picture.getWidth();
		int height = picture.getHeight();
		// Only the side that is too long shrinks, so the crop always fits inside the picture: a
		// 400x200 picture has ratio 2.0 > 0.5625, so width = round(200 * 0.5625) = 113 and height
		// stays 200; a picture taller than the screen keeps its width and loses height instead.
		if ((float) width / height > screenRatio)
			width = Math.round(height * screenRatio);
		else
			height = Math.round(width / screenRatio);
		// The offsets centre the crop: (400 - 113) / 2 = 143 from the left and 0 from the top;
		// integer division drops an odd leftover pixel.
		Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
		// The thumbnail keeps the screen ratio at 128 pixels high, e.g. round(128 * 0.5625) = 72
		// wide; Math.max keeps the width at 1 or more on a very tall screen.
		Bitmap thumb = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(THUMB_HEIGHT * screenRatio)), THUMB_HEIGHT, true);
		try {
			BitmapTools.saveBitmapToData(this, cropped, StaticsProvider.BACKGROUND_DATA_FILENAME);
			BitmapTools.saveBitmapToData(this, thumb, StaticsProvider.BACKGROUND_THUMB_DATA_FILENAME);
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "saving the background", e);
			finish();
			return;
		}
		// A new value each time, so listeners of the key see every new image.
		sharedPreferences.edit().putString(StaticsProvider.BACKGROUND_IMAGE, StaticsProvider.BACKGROUND_DATA_FILENAME + "@" + System.currentTimeMillis()).commit();
		setResult(RESULT_OK);
		finish();
	}
}
