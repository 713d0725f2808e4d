/*
 * One grid cell's physical state. position is its displacement from rest, and only moevable points
 * are simulated.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

public class SchwabbelPoint {
	public float mass;
	public float coupleSpring;
	public float originSpring;
	public float damper;
	public float springDamper;
	public Vector2f userForce;
	public Vector2f force;
	public Vector2f velocity;
	public Vector2f position;
	public boolean moevable;
}
