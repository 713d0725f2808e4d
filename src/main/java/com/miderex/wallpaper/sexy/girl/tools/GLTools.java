package com.miderex.wallpaper.sexy.girl.tools;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Mesh buffers for the layers and colour conversion.
 */
public class GLTools {

	/**
	 * Grid of xRes * yRes vertices, interleaved x, y, u, v (16 bytes per vertex), vertex index
	 * xRes * y + x. The grid spans sizeX by sizeY centred at posX, posY, row 0 at the top; u runs
	 * 0..1 left to right and v 0..1 top to bottom.
	 */
	public static FloatBuffer meshBufferGenerator(int xRes, int yRes, float sizeX, float sizeY, float posX, float posY) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(xRes * yRes * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		for (int y = 0; y < yRes; y++) {
			for (int x = 0; x < xRes; x++) {
				float u = (float) x / (xRes - 1);
				float v = (float) y / (yRes - 1);
				buffer.put(posX + sizeX * (u - 0.5f));
				buffer.put(posY - sizeY * (v - 0.5f));
				buffer.put(u);
				buffer.put(v);
			}
		}
		buffer.position(0);
		return buffer;
	}

	/**
	 * One GL_TRIANGLE_STRIP over the whole grid: each row of cells zigzags between its two vertex
	 * rows, and rows are joined by repeating the last index of one and the first of the next.
	 */
	public static ShortBuffer meshBufferIndexGenerator(int xRes, int yRes) {
		ShortBuffer buffer = ByteBuffer.allocateDirect(meshBufferIndexCountGenerator(xRes, yRes) * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int y = 0; y < yRes - 1; y++) {
			if (y > 0) {
				buffer.put((short) (xRes * y + xRes - 1));
				buffer.put((short) (xRes * y));
			}
			for (int x = 0; x < xRes; x++) {
				buffer.put((short) (xRes * y + x));
				buffer.put((short) (xRes * (y + 1) + x));
			}
		}
		buffer.position(0);
		return buffer;
	}

	public static int meshBufferIndexCountGenerator(int xRes, int yRes) {
		return (yRes - 1) * xRes * 2 + (yRes - 2) * 2;
	}

	/**
	 * Writes the colour's red, green, blue and alpha, each 0..1, into rgba.
	 */
	public static void loadColor(int color, float[] rgba) {
		rgba[0] = Color.red(color) / 255f;
		rgba[1] = Color.green(color) / 255f;
		rgba[2] = Color.blue(color) / 255f;
		rgba[3] = Color.alpha(color) / 255f;
	}
}
