/*
 * Stands in for GLES20 under Robolectric, so a test can count the GL names that are live. Each gen
 * or create call takes new integers from one shared counter and records them with their kind, and
 * each delete call drops them. Comparing the size of live before and after a surface change shows
 * whether the old objects were freed.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

/**
 * GLES20 for tests that keeps the names of the buffers, textures, shaders and programs made and
 * not yet deleted; the rest of GL does nothing, as under Robolectric's own GLES20.
 */
@Implements(GLES20.class)
public class ShadowGLObjects {

	/**
	 * Keys are the kind joined to the number, such as "texture3", so equal numbers of different
	 * kinds can never clash. The set is static and is shared by every test that uses this shadow.
	 */
	public static final Set<String> live = new HashSet<String>();
	private static int last;

	/**
	 * Fills names[offset .. offset+n-1] with the next numbers; for example, from last = 0,
	 * glGenBuffers(2, a, 0) writes 1 and 2 and adds "buffer1" and "buffer2".
	 */
	private static void make(String kind, int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			names[offset + i] = ++last;
			live.add(kind + last);
		}
	}

	/**
	 * Removing a name that is not live, or passing n = 0, changes nothing.
	 */
	private static void delete(String kind, int n, int[] names, int offset) {
		for (int i = 0; i < n; i++)
			live.remove(kind + names[offset + i]);
	}

	@Implementation
	protected static void glGenBuffers(int n, int[] buffers, int offset) {
		make("buffer", n, buffers, offset);
	}

	@Implementation
	protected static void glDeleteBuffers(int n, int[] buffers, int offset) {
		delete("buffer", n, buffers, offset);
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		make("texture", n, textures, offset);
	}

	@Implementation
	protected static void glDeleteTextures(int n, int[] textures, int offset) {
		delete("texture", n, textures, offset);
	}

	@Implementation
	protected static int glCreateShader(int type) {
		// The shader type is ignored; a shader gets one number from the same counter as all the
		// other kinds.
		int[] name = new int[1];
		make("shader", 1, name, 0);
		return name[0];
	}

	@Implementation
	protected static void glDeleteShader(int shader) {
		delete("shader", 1, new int[] { shader }, 0);
	}

	@Implementation
	protected static int glCreateProgram() {
		int[] name = new int[1];
		make("program", 1, name, 0);
		return name[0];
	}

	@Implementation
	protected static void glDeleteProgram(int program) {
		delete("program", 1, new int[] { program }, 0);
	}
}
