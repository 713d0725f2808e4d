package com.miderex.wallpaper.sexy.girl.tools;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Uploads vertex and index data into GL buffer objects; must run on the GL thread.
 */
public class VertexBufferObject {

	/**
	 * Returns the name of a new GL_ARRAY_BUFFER holding the whole buffer.
	 */
	public static int load(FloatBuffer buffer) {
		return load(GLES20.GL_ARRAY_BUFFER, buffer, buffer.capacity() * 4);
	}

	/**
	 * Returns the name of a new GL_ELEMENT_ARRAY_BUFFER holding the whole buffer.
	 */
	public static int load(ShortBuffer buffer) {
		return load(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer, buffer.capacity() * 2);
	}

	private static int load(int target, Buffer buffer, int bytes) {
		final int[] name = new int[1];
		GLES20.glGenBuffers(1, name, 0);
		GLES20.glBindBuffer(target, name[0]);
		buffer.position(0);
		GLES20.glBufferData(target, bytes, buffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(target, 0);
		return name[0];
	}
}
