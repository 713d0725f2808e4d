/*
 * Builds the simulation grid from a model bitmap. Each cell samples the bitmap's alpha, and that
 * value, scaled by strength and maxAlpha, sets the point's mass and coupling stiffness. Cells with
 * zero alpha stay fixed. The bitmap is recycled once sampling ends.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

public class SchwabbelModel {
	public SchwabbelPoint[][] schwabbelPoints;
	public int xResolution, yResolution;

	public void init(SchwabbelScene schwabbelScene, Bitmap modelBitmap, int xResolution, int yResolution,
			float strength, float maxAlpha) {
		this.xResolution = xResolution;
		this.yResolution = yResolution;
		this.schwabbelPoints = new SchwabbelPoint[xResolution][yResolution];
		int outside = 0, inside = 0;
		for (int x = 0; x < xResolution; x++) {
			for (int y = 0; y < yResolution; y++) {
				SchwabbelPoint sp = new SchwabbelPoint();
				schwabbelPoints[x][y] = sp;
				// Both factors are capped at 1, so a weight stays below 0.9; alpha 128 with
				// strength 1 and maxAlpha 0.5 gives 0.5 * 0.9 * 0.5 = 0.225.
				if (strength > 1)
					strength = 1;
				if (maxAlpha > 1)
					maxAlpha = 1;
				float a = decodeAlpha(x, y, xResolution, yResolution, modelBitmap) * strength * 0.9f * maxAlpha;
				sp.mass = a;
				sp.coupleSpring = a;
				sp.originSpring = schwabbelScene.stiffness;
				sp.damper = 1.1f;
				sp.springDamper = 0.6f;
				if (a > 0) {
					sp.moevable = true;
					inside++;
				} else {
					sp.moevable = false;
					outside++;
				}
				sp.position = new Vector2f();
				sp.force = new Vector2f();
				sp.velocity = new Vector2f();
				sp.userForce = new Vector2f();
			}
		}
		try {
			Log.e(SchwabbelModel.class.getSimpleName(), xResolution + "x" + yResolution + " model loaded "
					+ inside * 100 / (inside + outside) + "% movable");
		} catch (Exception e) {
			e.printStackTrace();
		}
		modelBitmap.recycle();
	}

	public static float decodeAlpha(int x, int y, int xResolution, int yResolution, Bitmap bmp) {
		float xScale = ((float) bmp.getWidth() / (float) xResolution);
		float yScale = ((float) bmp.getHeight() / (float) yResolution);
		// Maps a grid cell to the nearest bitmap pixel: on a 400-pixel-wide bitmap with 40
		// columns, x = 3 reads pixel 30.
		int color = bmp.getPixel(Math.round(x * xScale), Math.round(y * yScale));
		return (float) Color.alpha(color) / 256f;
	}
}
