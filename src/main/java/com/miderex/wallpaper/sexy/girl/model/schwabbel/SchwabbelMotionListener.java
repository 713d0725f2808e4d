package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.view.MotionEvent;
import android.view.View;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

/**
 * Only records touch pointers; the manipulator turns them into forces.
 */
public class SchwabbelMotionListener implements View.OnTouchListener {
	public SchwabbelScene schwabbelScene;

	public SchwabbelMotionListener(SchwabbelScene schwabbelScene) {
		this.schwabbelScene = schwabbelScene;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		int action = (e.getAction() & MotionEvent.ACTION_MASK);
		if (schwabbelScene.initialized) {
			// 0 and 5 are ACTION_DOWN and ACTION_POINTER_DOWN; the bits above 8 hold the pointer
			// index.
			if (action == 5 || action == 0) {
				int i = e.getAction() >> 8;
				Vector2f position = new Vector2f(e.getX(i), e.getY(i));
				Vector2f origin = new Vector2f(e.getX(i), e.getY(i));
				PickedPoint pp = new PickedPoint();
				pp.position = position;
				pp.origin = origin;
				pp.brush = schwabbelScene.modelManipulator.brush;
				pp.xIndex = schwabbelScene.schwabbelLayer.getXIndex(e.getX(i) / schwabbelScene.model.controller.width);
				pp.yIndex = schwabbelScene.schwabbelLayer.getYIndex(e.getY(i) / schwabbelScene.model.controller.height);
				// Queued in addPickedPoints, so a move before the next update does not find it
				// yet.
				schwabbelScene.modelManipulator.addPickedPoints.put(e.getPointerId(i), pp);
			}

			// 2 is ACTION_MOVE. Only position follows the finger; origin stays at the down point.
			if (action == 2) {
				for (int i = 0; i < e.getPointerCount(); i++) {
					int index = e.getPointerId(i);
					if (!schwabbelScene.modelManipulator.pickedPoints.containsKey(index))
						continue;
					PickedPoint pp = schwabbelScene.modelManipulator.pickedPoints.get(index);
					pp.position.x = e.getX(i);
					pp.position.y = e.getY(i);
				}
			}
			// 1 and 6 are ACTION_UP and ACTION_POINTER_UP. The null value only marks the id for
			// removal.
			if (action == 6 || action == 1) {
				int i = e.getAction() >> 8;
				schwabbelScene.modelManipulator.removePickedPoints.put(e.getPointerId(i), null);
			}

		}
		return true;
	}
}
