/*
 * Feeds device motion into the physics as two screen-aligned vectors: linear acceleration sets
 * linearVector and gravity sets gravityVector, each scaled by a scene factor. Sensor axes are
 * remapped by the current display rotation so that the forces follow the screen's x and y. Events
 * are ignored until the scene is initialized and realSchwabbel exists. debugDirection only prints
 * the display rotation.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

public class SchwabbelSensorListener implements SensorEventListener {
	public SchwabbelScene schwabbelScene;

	public SchwabbelSensorListener(SchwabbelScene schwabbelScene) {
		this.schwabbelScene = schwabbelScene;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (schwabbelScene.realSchwabbel != null && schwabbelScene.initialized) {
			float x = 0;
			float y = 0;
			if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
				// linear acceleration, mapped to the screen rotation
				if (schwabbelScene.model.controller.rotation != Surface.ROTATION_90
						&& schwabbelScene.model.controller.rotation != Surface.ROTATION_270) {
					// Upright, screen x is the negated sensor x; in landscape the two axes swap.
					x = -event.values[0];
					y = event.values[1];
				} else {
					x = event.values[1];
					y = event.values[0];
				}
				// upside down both screen axes turn, as in the gravity mapping below
				if (schwabbelScene.model.controller.rotation == Surface.ROTATION_180
						|| schwabbelScene.model.controller.rotation == Surface.ROTATION_270) {
					x = -x;
					y = -y;
				}
				// RealSchwabbel clears linearVector after each step, so this value acts once per
				// reading.
				schwabbelScene.realSchwabbel.linearVector.x = (schwabbelScene.forcePerLinear * x);
				schwabbelScene.realSchwabbel.linearVector.y = (schwabbelScene.forcePerLinear * y);
			} else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
				// gravity, mapped to the screen rotation
				switch (schwabbelScene.model.controller.rotation) {
				// At ROTATION_90, for example, a reading of (0, 9.8, 0) gives x = 9.8 and y = 0.
				case Surface.ROTATION_0:
					x = -event.values[0];
					y = event.values[1];
					break;
				case Surface.ROTATION_90:
					x = event.values[1];
					y = event.values[0];
					break;
				case Surface.ROTATION_180:
					x = event.values[0];
					y = -event.values[1];
					break;
				case Surface.ROTATION_270:
					x = -event.values[1];
					y = -event.values[0];
					break;
				}
				// The horizontal component is doubled relative to the vertical one; gravityVector
				// stays in effect until the next reading.
				schwabbelScene.realSchwabbel.gravityVector.x = (2 * x * schwabbelScene.forcePerGravity);
				schwabbelScene.realSchwabbel.gravityVector.y = (schwabbelScene.forcePerGravity * y);
			}
		}
	}

	public static void debugDirection(Context a) {
		WindowManager windowManager = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
		switch (windowManager.getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_0:
			System.out.println("0 degrees");
			break;
		case Surface.ROTATION_90:
			System.out.println("90 degrees");
			break;
		case Surface.ROTATION_180:
			System.out.println("180 degrees");
			break;
		case Surface.ROTATION_270:
			System.out.println("270 degrees");
			break;
		}
	}

}
