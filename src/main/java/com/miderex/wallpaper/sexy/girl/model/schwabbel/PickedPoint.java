/*
 * One finger's grab on the grid: origin is where it touched down, position is where it is now, and
 * xIndex/yIndex give the cell under the touch.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

public class PickedPoint {
	public Vector2f position;
	public Vector2f origin;
	public int xIndex;
	public int yIndex;
	public Brush brush;
	public boolean init = true;

	@Override
	public String toString() {
		return getClass().getSimpleName() + " position=" + position + " origin=" + origin + " xIndex=" + xIndex
				+ " yIndex=" + yIndex + " brush=" + brush + " init=" + init;
	}
}
