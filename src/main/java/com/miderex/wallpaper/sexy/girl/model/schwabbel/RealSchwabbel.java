/*
 * Advances the mass-spring grid by one explicit Euler step per update. computeForces sums each
 * movable point's user, sensor, damping and origin-spring forces, plus coupling springs to its
 * right and lower neighbours. euler then integrates velocity and position. init must run before
 * update because both loops take the grid size from model, while the points come from the
 * argument. linearVector is zeroed after use, so one acceleration reading acts for a single step,
 * whereas gravityVector persists.
 */
package com.miderex.wallpaper.sexy.girl.model.schwabbel;

import android.util.Log;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;

public class RealSchwabbel {

	public Vector2f gravityVector = new Vector2f();
	public Vector2f linearVector = new Vector2f();
	public SchwabbelModel model;
	public boolean gravity = true;
	public static final float constantMass = 4.0f;
	public static final float constantTimeStep = 0.5f;
	public SchwabbelScene schwabbelScene;

	public RealSchwabbel(SchwabbelScene schwabbelScene) {
		this.schwabbelScene = schwabbelScene;
		Log.e(getClass().getSimpleName(), "loaded");
	}

	public void init() {
		this.model = schwabbelScene.schwabbelModel;
	}

	public void update(SchwabbelModel sm, float dt) {
		computeForces(sm.schwabbelPoints);
		// The step length is always constantTimeStep (0.5), whatever dt is passed.
		euler(sm.schwabbelPoints, constantTimeStep);
	}

	private void computeForces(SchwabbelPoint[][] sp) {
		for (int x = 0; x < model.xResolution; x++)
			for (int y = 0; y < model.yResolution; y++) {
				SchwabbelPoint v = sp[x][y];
				if (v.moevable) {
					v.force.x = v.userForce.x;
					v.force.y = v.userForce.y;
					// linear acceleration force
					v.force.x += linearVector.x * v.mass * v.mass;
					v.force.y += linearVector.y * v.mass * v.mass;
					// gravity force
					if (gravity) {
						v.force.x += gravityVector.x * v.mass * v.mass;
						v.force.y += gravityVector.y * v.mass * v.mass;
					}
					// damping force (not aware of other bodies)
					v.force.x += -v.velocity.x * v.damper;
					v.force.y += -v.velocity.y * v.damper;
					// force to origin position
					v.force.x += -v.position.x * v.originSpring;
					v.force.y += -v.position.y * v.originSpring;
					// position is a displacement from rest, so the origin spring pulls it back
					// toward zero; userForce is cleared so a touch push lasts one step.
					v.userForce.x = 0;
					v.userForce.y = 0;
				}
			}

		linearVector.x = 0;
		linearVector.y = 0;

		for (int x = 0; x < model.xResolution; x++)
			for (int y = 0; y < model.yResolution; y++) {
				SchwabbelPoint v = sp[x][y];
				if (v.moevable) {
					// couple with right and lower neighbour
					if (x + 1 < sp.length)
						addSpringForce(v, sp[x + 1][y]);

					if (y + 1 < sp[x].length)
						addSpringForce(v, sp[x][y + 1]);

				}
			}
	}

	/**
	 * Applies equal and opposite forces, so each neighbour pair is linked once; stiffness and
	 * damping come only from a.
	 */
	private void addSpringForce(SchwabbelPoint a, SchwabbelPoint b) {
		float px = -(a.position.x - b.position.x) * a.coupleSpring;
		float py = -(a.position.y - b.position.y) * a.coupleSpring;

		float vx = -(a.velocity.x - b.velocity.x) * a.springDamper;
		float vy = -(a.velocity.y - b.velocity.y) * a.springDamper;

		a.force.x += px + vx;
		a.force.y += py + vy;

		b.force.x -= px + vx;
		b.force.y -= py + vy;
	}

	private void euler(SchwabbelPoint[][] sp, float dt) {
		for (int x = 0; x < model.xResolution; x++)
			for (int y = 0; y < model.yResolution; y++) {
				SchwabbelPoint v = sp[x][y];
				if (v.moevable) {
					// Adding constantMass to the divisor softens light points: mass 0.5 under
					// force 9 gains 9 * 0.5 / 4.5 = 1 in velocity.
					v.velocity.x += v.force.x * dt / (v.mass + constantMass);
					v.velocity.y += v.force.y * dt / (v.mass + constantMass);
					v.position.x += v.velocity.x * dt;
					v.position.y += v.velocity.y * dt;
				}
			}
	}

}
