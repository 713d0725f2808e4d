/*
 * Converts touches and scroll offset into per-point userForce on the simulation grid, once per
 * update. Touches queued in addPickedPoints are merged into pickedPoints. Each picked point pushes
 * its brush neighbourhood by its drag distance, and highlight points push outward from their
 * centres. Ids queued in removePickedPoints are dropped at the end. The touch handler fills these
 * maps and update drains them, so a release takes effect on the next update.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.annotation.SuppressLint;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

import java.util.HashMap;
import java.util.Set;

public class SchwabbelModelManipulator {

	public float offset, offsetNew;
	public SchwabbelScene schwabbelScene;
	float cut = 0.2f;

	public SchwabbelModelManipulator(SchwabbelScene schwabbelScene) {
		this.schwabbelScene = schwabbelScene;
	}

	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, PickedPoint> pickedPoints = new HashMap<Integer, PickedPoint>();
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, PickedPoint> addPickedPoints = new HashMap<Integer, PickedPoint>();
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, PickedPoint> removePickedPoints = new HashMap<Integer, PickedPoint>();
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, PickedPoint> highlightPoints = new HashMap<Integer, PickedPoint>();
	public Brush brush;

	public void update(SchwabbelPoint[][] sp) {
		try {
			pickedPoints.putAll(addPickedPoints);
			addPickedPoints.clear();
			Set<Integer> set = pickedPoints.keySet();
			for (int id : set) {
				PickedPoint pp = pickedPoints.get(id);
				// The brush is centred on the picked cell: for a 10-wide brush, bx runs from -5 to
				// 4 and ppx from 0 to 9. Cells outside the grid are skipped.
				for (int bx = -pp.brush.points.length / 2; bx < pp.brush.points.length / 2; bx++) {
					int px = pp.xIndex + bx;
					int ppx = pp.brush.points.length / 2 + bx;
					for (int by = -pp.brush.points[0].length / 2; by < pp.brush.points[0].length / 2; by++) {
						int py = pp.yIndex + by;
						int ppy = pp.brush.points[0].length / 2 + by;
						if (px >= 0 && px < schwabbelScene.schwabbelModel.xResolution && py >= 0
								&& py < schwabbelScene.schwabbelModel.yResolution) {
							SchwabbelPoint p = sp[px][py];
							// Force grows with the drag distance from the down point and with the
							// point's mass, then is weighted by the brush value.
							float forceX = (pp.position.x - pp.origin.x) * schwabbelScene.forcePerPixel * p.mass;
							float forceY = (pp.position.y - pp.origin.y) * schwabbelScene.forcePerPixel * p.mass;
							p.userForce.x += forceX * pp.brush.points[ppx][ppy];
							p.userForce.y += forceY * pp.brush.points[ppx][ppy];
							if (bx == 0 && by == 0) {
								// release the point once the drag force at its center gets too strong
								float cut = schwabbelScene.maxDragForce * (p.mass + RealSchwabbel.constantMass);
								// Squares are compared to avoid a square root; with maxDragForce 2
								// and mass 0.5 the limit is 2 * 4.5 = 9, so a force longer than 9
								// releases the grip.
								float cutS = cut * cut;
								float forceS = forceX * forceX + forceY * forceY;
								if (forceS > cutS) {
									removePickedPoints.put(id, pp);
								}
							}
							// Once released, either here or by a lifted finger, each brush cell
							// also gets a push proportional to its offset from the centre,
							// scattering the region outward.
							if (removePickedPoints.containsKey(id)) {
								p.userForce.x += schwabbelScene.forcePerGesture * p.mass * bx
										* pp.brush.points[ppx][ppy];
								p.userForce.y += schwabbelScene.forcePerGesture * p.mass * by
										* pp.brush.points[ppx][ppy];
							}
						}
					}
				}
				pp.init = false;
			}
			// Only a change smaller than 0.1 nudges the grid sideways, so large offset jumps cause
			// no push; offset is updated either way.
			if (offset != offsetNew) {
				float dy = offset - offsetNew;
				offset = offsetNew;
				if (Math.abs(dy) < 0.1f) {
					for (int x = 0; x < schwabbelScene.schwabbelModel.xResolution; x++) {
						for (int y = 0; y < schwabbelScene.schwabbelModel.yResolution; y++) {
							SchwabbelPoint p = sp[x][y];
							p.userForce.x += schwabbelScene.forceOffset * dy * p.mass;
						}
					}
				}
			}
			set = highlightPoints.keySet();
			for (int id : set) {
				PickedPoint pp = highlightPoints.get(id);
				for (int bx = -pp.brush.points.length / 2; bx < pp.brush.points.length / 2; bx++) {
					int px = pp.xIndex + bx;
					int ppx = pp.brush.points.length / 2 + bx;
					for (int by = -pp.brush.points[0].length / 2; by < pp.brush.points[0].length / 2; by++) {
						int py = pp.yIndex + by;
						int ppy = pp.brush.points[0].length / 2 + by;
						if (px >= 0 && px < schwabbelScene.schwabbelModel.xResolution && py >= 0
								&& py < schwabbelScene.schwabbelModel.yResolution) {
							SchwabbelPoint p = sp[px][py];
							p.userForce.x += schwabbelScene.highlightFactor * p.mass * bx * pp.brush.points[ppx][ppy];
							p.userForce.y += schwabbelScene.highlightFactor * p.mass * by * pp.brush.points[ppx][ppy];
						}
					}
				}
			}
			// Removal runs last so that a point released in this update has already applied its
			// outward push above.
			set = removePickedPoints.keySet();
			for (int id : set) {
				pickedPoints.remove(id);
			}
			removePickedPoints.clear();
		} catch (Exception e) {
		}
	}

	/**
	 * Only records the new offset; update applies the push.
	 */
	public void onOffsetChanged() {
		offsetNew = schwabbelScene.model.offset;
	}

	/**
	 * Single-cell form of the brush step in update, without brush weights; returns the cell's
	 * mass, or 0 when the cell is outside the grid.
	 */
	public float apply(int px, int py, int bx, int by, int id, PickedPoint pp, float value, SchwabbelPoint[][] sp) {
		float mass = 0;
		if (px >= 0 && px < schwabbelScene.schwabbelModel.xResolution && py >= 0
				&& py < schwabbelScene.schwabbelModel.yResolution) {
			SchwabbelPoint p = sp[px][py];
			float forceX = (pp.position.x - pp.origin.x) * schwabbelScene.forcePerPixel * p.mass;
			float forceY = (pp.position.y - pp.origin.y) * schwabbelScene.forcePerPixel * p.mass;
			p.userForce.x += forceX;
			p.userForce.y += forceY;
			if (bx == 0 && by == 0) {
				float cut = schwabbelScene.maxDragForce * (p.mass + RealSchwabbel.constantMass);
				float cutS = cut * cut;
				float forceS = forceX * forceX + forceY * forceY;
				if (forceS > cutS) {
					removePickedPoints.put(id, pp);
				}
			}
			if (removePickedPoints.containsKey(id)) {
				p.userForce.x += schwabbelScene.forcePerGesture * p.mass * bx;
				p.userForce.y += schwabbelScene.forcePerGesture * p.mass * by;
			}
			mass = p.mass;
		}
		return mass;
	}
}
