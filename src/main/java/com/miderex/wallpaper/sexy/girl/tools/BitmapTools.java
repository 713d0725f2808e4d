package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.model.StaticsProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmaps kept in the app's private files: the user's background and its thumbnail.
 */
public class BitmapTools {

	/**
	 * The saved background scaled to power-of-two sides (at most 2048) for
	 * Texture.loadScaledBitmapToGPU. Rows stay in file order, so the top row lands at t=0, which
	 * the background shader shows at the top. Null when none is saved.
	 */
	public static Bitmap loadPreScaledBackgroundBitmap(Context context) {
		Bitmap bitmap = loadBitmapFromData(context, StaticsProvider.BACKGROUND_DATA_FILENAME);
		if (bitmap == null)
			return null;
		int width = Texture.nearestPowerOf2(Math.min(2048, bitmap.getWidth()));
		int height = Texture.nearestPowerOf2(Math.min(2048, bitmap.getHeight()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Decodes a file from the app's private files, or returns null when there is none.
	 */
	public static Bitmap loadBitmapFromData(Context context, String fileName) {
		try {
			InputStream is = context.openFileInput(fileName);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			Log.e(BitmapTools.class.getSimpleName(), "reading " + fileName, e);
			return null;
		}
	}

	/**
	 * Writes the bitmap as PNG into the app's private files.
	 */
	public static void saveBitmapToData(Context context, Bitmap bitmap, String fileName) throws IOException {
		OutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			os.close();
		}
	}

	public static void resetThumbAndBackground(Context context) {
		context.deleteFile(StaticsProvider.BACKGROUND_DATA_FILENAME);
		context.deleteFile(StaticsProvider.BACKGROUND_THUMB_DATA_FILENAME);
	}
}
