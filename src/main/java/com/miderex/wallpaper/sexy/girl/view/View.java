/*
 * Passes surface callbacks to GL and the Model: onSurfaceChanged sets the viewport and remembers
 * its size, and onDrawFrame delegates drawing to model.draw().
 */
package com.miderex.wallpaper.sexy.girl.view;

import android.content.Context;
import android.opengl.GLES20;

import com.miderex.wallpaper.sexy.girl.model.Model;

public class View {

	public Context context;
	private int height;
	private int width;
	public Model model;

	public View(Context c, Model m) {
		this.context = c;
		this.model = m;
	}

	/**
	 * Restores the viewport stored by the last onSurfaceChanged; before that call both fields are
	 * 0.
	 */
	public void reset() {
		GLES20.glViewport(0, 0, this.width, this.height);
	}

	public void onSurfaceCreated() {

		GLES20.glClearColor(0, 0, 0, 0);

	}

	public void onDrawFrame() {

		this.model.draw();

	}

	public void onSurfaceChanged(int width, int height) {
		// Set the OpenGL viewport to the same size as the surface.
		GLES20.glViewport(0, 0, width, height);
		this.height = height;
		this.width = width;
	}

}
