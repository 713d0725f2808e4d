/*
 * Turns a brush image into a grid of weights. The bitmap is scaled to the requested size, and each
 * pixel's alpha, read through SchwabbelModel.decodeAlpha, becomes one entry of points, indexed
 * [x][y].
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.graphics.Bitmap;
import android.util.Log;

public class Brush {

	public float[][] points;

	public static Brush getSchwabbelBrush(Bitmap brushBitmap, int xSize, int ySize) {
		Brush b = new Brush();
		brushBitmap = Bitmap.createScaledBitmap(brushBitmap, xSize, ySize, false);
		// After scaling, the size equals xSize by ySize, so decodeAlpha's scale factors are 1 and
		// each cell reads its own pixel.
		b.points = new float[brushBitmap.getWidth()][brushBitmap.getHeight()];
		for (int i = 0; i < brushBitmap.getWidth(); i++)
			for (int j = 0; j < brushBitmap.getHeight(); j++)
				b.points[i][j] = SchwabbelModel.decodeAlpha(i, j, brushBitmap.getWidth(),
						brushBitmap.getHeight(), brushBitmap);
		Log.e(Brush.class.getSimpleName(), b + " loaded");
		brushBitmap.recycle();
		return b;
	}

	@Override
	public String toString() {
		if (points != null && points[0] != null)
			return getClass().getSimpleName() + " x=" + points.length + " y=" + points[0].length;
		return super.toString();
	}
}
