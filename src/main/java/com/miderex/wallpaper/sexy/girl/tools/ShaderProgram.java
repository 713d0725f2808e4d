package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Builds a GL program from two raw GLSL resources; must run on the GL thread.
 */
public class ShaderProgram {

	/**
	 * Returns { program, vertex shader, fragment shader }. Compile and link failures are logged
	 * with GL's info log.
	 */
	public static int[] loadShaderProgram(Context context, int vertexRawId, int fragmentRawId) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, readRaw(context, vertexRawId));
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, readRaw(context, fragmentRawId));
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		final int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(ShaderProgram.class.getSimpleName(), "link failed: " + GLES20.glGetProgramInfoLog(program));
		}
		return new int[] { program, vertexShader, fragmentShader };
	}

	/**
	 * Deletes a program and its shaders as loadShaderProgram returned them; null deletes nothing.
	 */
	public static void dispose(int[] program) {
		if (program != null) {
			GLES20.glDeleteProgram(program[0]);
			GLES20.glDeleteShader(program[1]);
			GLES20.glDeleteShader(program[2]);
		}
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		final int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(ShaderProgram.class.getSimpleName(), "compile failed: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	private static String readRaw(Context context, int rawId) {
		InputStream is = context.getResources().openRawResource(rawId);
		Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
		String source = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return source;
	}
}
