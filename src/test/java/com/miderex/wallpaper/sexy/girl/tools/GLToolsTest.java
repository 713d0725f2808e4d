/*
 * Checks that GLTools builds a triangle-strip index buffer covering every cell of a grid exactly
 * as two triangles, and that the vertex buffer runs from the top-left corner to the bottom-right
 * one. Degenerate strip triangles, which have repeated indices, are skipped.
 */
package com.miderex.wallpaper.sexy.girl.tools;

import static org.junit.Assert.*;

import org.junit.Test;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GLToolsTest {

	/**
	 * Sorting makes a triangle's key independent of winding and vertex order, so the strip's
	 * alternating winding does not matter.
	 */
	private static String triangle(int a, int b, int c) {
		int[] t = { a, b, c };
		Arrays.sort(t);
		return Arrays.toString(t);
	}

	@Test
	public void stripCoversEveryCellOfTheGrid() {
		int xRes = 4, yRes = 3;
		ShortBuffer strip = GLTools.meshBufferIndexGenerator(xRes, yRes);
		assertEquals(0, strip.position());
		assertEquals(GLTools.meshBufferIndexCountGenerator(xRes, yRes), strip.remaining());
		Set<String> triangles = new HashSet<String>();
		// Each run of three neighbouring indices is one strip triangle; a run with a repeated
		// index joins rows and draws nothing.
		for (int i = 0; i + 2 < strip.remaining(); i++) {
			int a = strip.get(i), b = strip.get(i + 1), c = strip.get(i + 2);
			if (a != b && b != c && a != c)
				triangles.add(triangle(a, b, c));
		}
		// A 4x3 grid has 3 * 2 cells, so 12 distinct triangles; for cell (0,0), these are [0, 1,
		// 4] and [1, 4, 5].
		assertEquals(2 * (xRes - 1) * (yRes - 1), triangles.size());
		for (int y = 0; y < yRes - 1; y++)
			for (int x = 0; x < xRes - 1; x++) {
				int topLeft = xRes * y + x, bottomLeft = topLeft + xRes;
				assertTrue(triangles.contains(triangle(topLeft, bottomLeft, topLeft + 1)));
				assertTrue(triangles.contains(triangle(bottomLeft, topLeft + 1, bottomLeft + 1)));
			}

		// vertex xRes * y + x: x, y, u, v with row 0 at the top
		FloatBuffer mesh = GLTools.meshBufferGenerator(xRes, yRes, 2, 2, 0, 0);
		// Each vertex has four floats, so the last of the 12 vertices starts at (12 - 1) * 4 = 44.
		int last = (xRes * yRes - 1) * 4;
		assertArrayEquals(new float[] { -1, 1, 0, 0 }, new float[] { mesh.get(0), mesh.get(1), mesh.get(2), mesh.get(3) }, 1e-6f);
		assertArrayEquals(new float[] { 1, -1, 1, 1 }, new float[] { mesh.get(last), mesh.get(last + 1), mesh.get(last + 2), mesh.get(last + 3) }, 1e-6f);
	}
}
