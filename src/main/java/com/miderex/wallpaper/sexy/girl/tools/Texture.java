/*
 * Turns images from app resources, assets or file paths into OpenGL ES 2.0 texture names. The
 * Context-based load overloads decode a Bitmap, substitute R.drawable.black when decoding returns
 * null, and pass it to load(Bitmap, ...), which sets filters and wrap modes, scales each side up
 * to a power of two, flips it vertically and uploads it. loadScaledBitmap and
 * loadScaledBitmapToGPU split that work into a decode-and-scale step with no GL calls and a
 * separate upload step. Every method that calls GLES20 needs a current GL context on the calling
 * thread.
 */
package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.aika2015.R;

import java.io.IOException;
import java.io.InputStream;

public class Texture {

	public static int loadCompressed(Context context, int resource,
			int textureMinFiler, int textureMagFilter, int wrapS, int wrapT) {
		// glGenTextures writes into an array, so a one-element array holds the single generated
		// name, which is also the return value.
		final int[] textureId = new int[1];
		try {
			GLES20.glGenTextures(1, textureId, 0);
			// A non-positive name means no texture was created; this path only logs and returns
			// that name.
			if (textureId[0] <= 0) {
				Log.e("error", "loading texture");
			} else {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);

				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, textureMinFiler);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, textureMagFilter);

				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_WRAP_S, wrapS);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_WRAP_T, wrapT);

				InputStream is = context.getResources().openRawResource(
						resource);
				try {

					try {
						// ETC1Util uploads the ETC1 data directly when the device supports it and
						// otherwise decodes it to the RGB 5-6-5 fallback format given here; an
						// IOException is only logged and the name is still returned.
						ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0,
								GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5,
								is);
					} catch (IOException e) {
						Log.w("compressed texture", "Could not load texture: "
								+ e);
					}
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						// Ignore.
					}
				}

				Log.e(Texture.class.getSimpleName(),
						"compressed texture loaded to textureId="
								+ textureId[0]);
			}
		} catch (Exception e) {
			Log.e(Texture.class.getSimpleName(), "fatal error", e);
			GLES20.glDeleteTextures(1, textureId, 0);
		}
		return textureId[0];
	}

	/**
	 * Decodes at the resource's native pixel size (no density scaling) and falls back to
	 * R.drawable.black when decoding yields null.
	 */
	public static int load(Context context, int resource, int textureMinFiler,
			int textureMagFilter, int wrapS, int wrapT, int maxTextureSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // True if the decoded bitmap
									// has to be scaled
									// before returning.

		Bitmap load = BitmapFactory.decodeResource(context.getResources(),
				resource, options);
		if (load == null)
			load = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.black, options);
		// The decoded source is needed only until load(Bitmap, ...) has copied its pixels to GL,
		// so it is recycled right after.
		int temp = load(load, textureMinFiler, textureMagFilter, wrapS, wrapT,
				maxTextureSize);
		load.recycle();
		return temp;
	}

	public static int load(Context context, String filename,
			int textureMinFiler, int textureMagFilter, int wrapS, int wrapT,
			int maxTextureSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // True if the decoded bitmap
									// has to be scaled
									// before returning.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap load = null;
		Log.e("texture", filename);

		String protocoll = "assets://";

		try {

			if (filename.startsWith(protocoll)) {
				try { // <-- read from assets
					filename = filename.substring((protocoll).length());
					Log.e("Texture ", "loading from assets " + filename);
					InputStream istr;
					istr = context.getAssets().open(filename);
					load = BitmapFactory.decodeStream(istr, null, options);
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else { // <-- load from filesystem
				load = BitmapFactory.decodeFile(filename, options);
			}

			// A missing asset (IOException caught above) and a missing or undecodable file both
			// leave load null, so both fall back to the black drawable.
			if (load == null) {
				Log.e("texture", "not found");
				load = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.black, options);
			}
		} catch (Exception e) {
			Log.e("x", "y", e);
		}

		int temp = load(load, textureMinFiler, textureMagFilter, wrapS, wrapT,
				maxTextureSize);
		load.recycle();
		return temp;
	}

	/**
	 * Does the same decoding and fallback as load(Context, String, ...) and the same scaling and
	 * flip as load(Bitmap, ...), but makes no GL call and returns the new bitmap, so it needs no
	 * GL context.
	 */
	public static Bitmap loadScaledBitmap(Context context, String filename,
			int textureMinFiler, int textureMagFilter, int wrapS, int wrapT,
			int maxTextureSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // True if the decoded bitmap
									// has to be scaled
									// before returning.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap load = null;
		Log.e("texture", filename);

		String protocoll = "assets://";

		try {

			if (filename.startsWith(protocoll)) {
				try { // <-- read from assets
					filename = filename.substring((protocoll).length());
					Log.e("Texture ", "loading from assets " + filename);
					InputStream istr;
					istr = context.getAssets().open(filename);
					load = BitmapFactory.decodeStream(istr, null, options);
					istr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else { // <-- load from filesystem
				load = BitmapFactory.decodeFile(filename, options);
			}

			if (load == null) {
				Log.e("texture", "not found");
				load = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.black, options);
			}
		} catch (Exception e) {
			Log.e("x", "y", e);
		}

		// Each side is capped at maxTextureSize and then rounded up by nearestPowerOf2: a
		// 1080x1920 bitmap with maxTextureSize 2048 becomes 2048x2048.
		int width = Math.min(maxTextureSize, load.getWidth());
		int height = Math.min(maxTextureSize, load.getHeight());

		int nwidth = nearestPowerOf2(width);
		int nheight = nearestPowerOf2(height);

		// Scale to power-of-two size and flip vertically
		Matrix matrix = new Matrix();
		matrix.postScale(nwidth / (float) load.getWidth(), -(nheight
				/ (float) load.getHeight()));
		Bitmap flippedPoweredBitmap = Bitmap.createBitmap(load, 0, 0,
				load.getWidth(), load.getHeight(), matrix, false);

		return flippedPoweredBitmap;
	}

	/**
	 * Uploads the bitmap exactly as given, with no scaling or flip, so it expects the output of
	 * loadScaledBitmap; the caller keeps and recycles the bitmap. Returns -1 when no name could be
	 * generated.
	 */
	public static int loadScaledBitmapToGPU(Bitmap flippedPoweredBitmap,
			int textureMinFiler, int textureMagFilter, int wrapS, int wrapT,
			int maxTextureSize) {
		final int[] textureId = new int[1];
		try {
			GLES20.glGenTextures(1, textureId, 0);
			if (textureId[0] <= 0) {
				Log.e("error", "loading texture");
				return -1;
			}
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, textureMinFiler);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, textureMagFilter);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, wrapS);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, wrapT);

			// GLUtils takes the format and type from the bitmap's config; only mip level 0 is
			// uploaded.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, flippedPoweredBitmap,
					0);

		} catch (Exception e) {
			Log.e(Texture.class.getSimpleName(), "fatal error", e);
			GLES20.glDeleteTextures(1, textureId, 0);
		}
		return textureId[0];
	}

	/**
	 * Sets sampling state on a fresh texture name, then uploads a scaled, flipped copy; the
	 * caller's bitmap is left for the caller to recycle.
	 */
	public static int load(Bitmap loadedBitmap, int textureMinFiler,
			int textureMagFilter, int wrapS, int wrapT, int maxTextureSize) {
		final int[] textureId = new int[1];
		try {
			GLES20.glGenTextures(1, textureId, 0);
			if (textureId[0] <= 0) {
				Log.e("error", "loading texture");
				return -1;
			}
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, textureMinFiler);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, textureMagFilter);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, wrapS);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, wrapT);

			int width = Math.min(maxTextureSize, loadedBitmap.getWidth());
			int height = Math.min(maxTextureSize, loadedBitmap.getHeight());

			int nwidth = nearestPowerOf2(width);
			int nheight = nearestPowerOf2(height);

			// Scale to power-of-two size and flip vertically
			Matrix matrix = new Matrix();
			// The negative y factor mirrors the rows so the image's top lands at GL's bottom-up
			// texture origin; the x factor maps, e.g., 1080 to 2048 with 2048/1080 ≈ 1.896.
			matrix.postScale(nwidth / (float) loadedBitmap.getWidth(), -(nheight
					/ (float) loadedBitmap.getHeight()));
			Bitmap flippedPoweredBitmap = Bitmap.createBitmap(loadedBitmap, 0,
					0, loadedBitmap.getWidth(), loadedBitmap.getHeight(),
					matrix, false);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, flippedPoweredBitmap,
					0);
			// The copy exists only for the upload, since GL now holds its own pixels.
			flippedPoweredBitmap.recycle();
			// The size estimate counts 4 bytes per pixel, e.g. 2048*4*2048/1e6 ≈ 16.8 MB.
			Log.e(Texture.class.getSimpleName(), "texture loaded to textureId="
					+ textureId[0] + " scaled (" + loadedBitmap.getWidth()
					+ "," + loadedBitmap.getHeight() + ") => (" + nwidth + ","
					+ nheight + ") memorySize=" + nwidth * 4 * nheight / 1e6f
					+ "MB");
		} catch (Exception e) {
			Log.e(Texture.class.getSimpleName(), "fatal error", e);
			GLES20.glDeleteTextures(1, textureId, 0);
		}
		return textureId[0];
	}

	/**
	 * Returns the smallest power of two at least number, but never below 2 nor above 65536: result
	 * doubles from 2 up to 16 times, so 300 gives 512, 512 gives 512, 1 or 0 gives 2, and anything
	 * over 65536 gives 65536.
	 */
	public static int nearestPowerOf2(int number) {
		int result = 1;
		for (int i = 0; i < 16; i++) {
			result = result << 1;
			if (number <= result)
				break;
		}
		return result;
	}

	public static void dispose(int textureId) {
		// 0 is never a valid GL texture name, so it is skipped.
		if (textureId != 0) {
			int[] textureIdList = new int[] { textureId };
			// Delete texture
			GLES20.glDeleteTextures(textureIdList.length, textureIdList, 0);
		}
	}
}
