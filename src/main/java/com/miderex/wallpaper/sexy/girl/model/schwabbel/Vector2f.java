/*
 * A mutable pair of public floats x and y; toString prints "(x,y)".
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

public class Vector2f {
	public float x;
	public float y;

	public Vector2f() {
	}

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
