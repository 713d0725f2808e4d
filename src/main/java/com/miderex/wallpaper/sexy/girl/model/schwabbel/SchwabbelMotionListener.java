/*
 * Turns touch events into PickedPoint entries for the model manipulator once the scene is
 * initialized. A down adds a grab keyed by pointer id, a move updates the positions of grabbed
 * pointers, and an up queues the id for removal. Events are always reported as consumed.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.view.MotionEvent;
import android.view.View;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

public class SchwabbelMotionListener implements View.OnTouchListener {
	public SchwabbelScene schwabbelScene;

	public SchwabbelMotionListener(SchwabbelScene schwabbelScene) {
		this.schwabbelScene = schwabbelScene;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		int action = (e.getAction() & MotionEvent.ACTION_MASK);
		if (schwabbelScene.initialized) {
			if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
				// The pointer index is taken from the action bits, so each down adds only the
				// pointer that went down.
				int i = e.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				Vector2f position = new Vector2f(e.getX(i), e.getY(i));
				Vector2f origin = new Vector2f(e.getX(i), e.getY(i));
				PickedPoint pp = new PickedPoint();
				pp.position = position;
				pp.origin = origin;
				pp.brush = schwabbelScene.modelManipulator.brush;
				// Touch coordinates are divided by the view size to give fractions from 0 to 1,
				// which the layer maps to grid indices.
				pp.xIndex = schwabbelScene.schwabbelLayer.getXIndex(e.getX(i) / schwabbelScene.model.controller.width);
				pp.yIndex = schwabbelScene.schwabbelLayer.getYIndex(e.getY(i) / schwabbelScene.model.controller.height);
				schwabbelScene.modelManipulator.addPickedPoints.put(e.getPointerId(i), pp);
			}

			// Only position follows the finger; origin stays at the down point.
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < e.getPointerCount(); i++) {
					int index = e.getPointerId(i);
					// Pointers not yet merged from addPickedPoints into pickedPoints are skipped
					// until the next update.
					if (!schwabbelScene.modelManipulator.pickedPoints.containsKey(index))
						continue;
					PickedPoint pp = schwabbelScene.modelManipulator.pickedPoints.get(index);
					pp.position.x = e.getX(i);
					pp.position.y = e.getY(i);
				}
			}
			// The null value only marks the id for removal.
			if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
				int i = e.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				schwabbelScene.modelManipulator.removePickedPoints.put(e.getPointerId(i), null);
			}

		}
		return true;
	}
}
