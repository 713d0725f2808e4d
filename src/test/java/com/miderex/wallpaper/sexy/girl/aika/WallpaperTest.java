/*
 * Drives the live-wallpaper engine through the Host helpers and checks its soft-body scene: grid
 * size and fixed points, touch picking and settling, sensor forces mapped by display rotation,
 * scroll offsets, background loading and preset highlights. Each test starts an engine and gives
 * it a surface; the surface call is also what picks up changed preferences. Frames are advanced
 * with Host.frames, or with model.update for a fixed time step.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;
import com.miderex.wallpaper.sexy.girl.model.PresetProvider;
import com.miderex.wallpaper.sexy.girl.model.StaticsProvider;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.PickedPoint;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelModel;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelPoint;
import com.miderex.wallpaper.sexy.girl.tools.BitmapTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static SchwabbelScene scene(AikaWallpaperService.ControllerEngine engine) {
		return engine.controller.model.schwabbelScene;
	}

	/**
	 * Counts the grid points whose moevable flag is set, so a test can tell the grid has both
	 * fixed and free points.
	 */
	private static int movable(SchwabbelModel model) {
		int count = 0;
		for (SchwabbelPoint[] column : model.schwabbelPoints)
			for (SchwabbelPoint p : column)
				count += p.moevable ? 1 : 0;
		return count;
	}

	@Test
	@Config(shadows = ShadowGLObjects.class)
	public void startInitsSceneFromSettingsAndMode() {
		// This is the only test that runs with ShadowGLObjects, so it is the only one that counts
		// GL objects.
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		SchwabbelModel model = scene(engine).schwabbelModel;
		assertTrue(scene(engine).initialized);
		// resolution_min + resolution_default = 50 points high, 25 wide for mode 1's 1:2 mass map
		assertEquals(25, model.xResolution);
		assertEquals(50, model.yResolution);
		int movable = movable(model);
		assertTrue(movable > 0 && movable < 25 * 50);
		// The corner point is fixed and a point near the middle is free, so the mask in use marks
		// only part of the grid as movable.
		assertFalse(model.schwabbelPoints[0][0].moevable);
		assertTrue(model.schwabbelPoints[12][25].moevable);
		int glObjects = ShadowGLObjects.live.size();
		assertTrue(glObjects > 0);

		// The new mode takes effect only through the next surface call, which rebuilds the scene.
		Host.preferences().edit().putInt(StaticsProvider.MODE, 1).commit();
		Host.surface(engine, 1080, 1920);
		// the last surface's buffers, textures and programs are freed
		assertEquals(glObjects, ShadowGLObjects.live.size());
		// mode 2's mass map is square
		assertEquals(50, scene(engine).schwabbelModel.xResolution);
		assertEquals(50, scene(engine).schwabbelModel.yResolution);
	}

	@Test
	public void touchDragsPointsThatSettleAndReleasesPastMaxDrag() {
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		// On a 1080x1920 surface, the touch at 540,960 lands on this point, which the picked
		// indices confirm.
		SchwabbelPoint centre = scene(engine).schwabbelModel.schwabbelPoints[13][25];
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 960, 0);
		engine.onTouchEvent(down);
		// the framework recycles the event after dispatch; the stored touch keeps its place
		down.recycle();
		// The new event may reuse the recycled one from the pool; x still being 540 shows the
		// model keeps its own copy of the touch.
		MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0);
		assertEquals(540, engine.controller.model.motionEvent.getX(), 0);
		Host.frames(engine, 1);
		PickedPoint picked = scene(engine).modelManipulator.pickedPoints.get(0);
		assertEquals(13, picked.xIndex);
		assertEquals(25, picked.yIndex);
		// Moving the finger by +100,+100 pixels pulls the picked point right and down. The fixed
		// corner [0][0] must stay where it is.
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 640, 1060, 0));
		Host.frames(engine, 2);
		assertTrue(centre.position.x > 0.005f && centre.position.y > 0.005f);
		assertEquals(0, scene(engine).schwabbelModel.schwabbelPoints[0][0].position.x, 0);
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 640, 1060, 0));
		Host.frames(engine, 1);
		assertTrue(scene(engine).modelManipulator.pickedPoints.isEmpty());
		// 150 steps of 0.036 give 5.4 time units with no touch, which is enough for the free point
		// to settle back to rest within 1e-4.
		for (int i = 0; i < 150; i++)
			engine.controller.model.update(0.036f);
		assertEquals(0, centre.position.x, 1e-4f);
		assertEquals(0, centre.position.y, 1e-4f);

		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 960, 0));
		Host.frames(engine, 1);
		// A 2000-pixel jump with no ACTION_UP is enough to drop the pick.
		engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 540 + 2000, 960, 0));
		Host.frames(engine, 1);
		// still held, but the drag force passed maxDragForce
		assertTrue(scene(engine).modelManipulator.pickedPoints.isEmpty());
	}

	@Test
	public void gravityAndLinearSensorsPushPointsMappedByRotation() {
		Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
		Sensor linear = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(gravity);
		shadowOf(sensorManager).addSensor(linear);
		// The rotation is set before the engine starts. The surface is landscape, 1920x1080, to
		// match it.
		shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1920, 1080);
		SchwabbelScene scene = scene(engine);

		// at 90 degrees the sensor's y is the screen's x, for gravity and linear acceleration
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[] { 0, 9.8f, 0 }).build());
		// Gravity (0, 9.8, 0) at 90 degrees gives a screen x of 2 * 9.8 * forcePerGravity = 19.6 *
		// forcePerGravity, and a y of 0, since the sensor's x is 0.
		assertEquals(2 * 9.8f * scene.forcePerGravity, scene.realSchwabbel.gravityVector.x, 1e-6f);
		assertEquals(0, scene.realSchwabbel.gravityVector.y, 0);
		Host.frames(engine, 3);
		SchwabbelPoint p = scene.schwabbelModel.schwabbelPoints[scene.schwabbelModel.xResolution / 2][scene.schwabbelModel.yResolution / 2];
		assertTrue(p.position.x > 0.01f);
		assertEquals(0, p.position.y, 1e-6f);

		// Linear acceleration (2, 3, 0) maps sensor y = 3 to screen x and sensor x = 2 to screen
		// y, both with a positive sign.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(linear, new float[] { 2, 3, 0 }).build());
		assertEquals(3 * scene.forcePerLinear, scene.realSchwabbel.linearVector.x, 1e-6f);
		assertEquals(2 * scene.forcePerLinear, scene.realSchwabbel.linearVector.y, 1e-6f);
		Host.frames(engine, 1);
		// linear acceleration acts for one step
		assertEquals(0, scene.realSchwabbel.linearVector.x, 0);
	}

	@Test
	public void scrollingShiftsLayersAndSmallStepsPushPoints() {
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		SchwabbelScene scene = scene(engine);
		// settingsOffset is not public on the background layer, so it is read by reflection; the
		// array is live, so later offset changes show in it.
		float[] background = ReflectionHelpers.getField(scene.loadableBackgroundLayer, "settingsOffset");
		// An offset of 0 shifts both layers positive, and an offset of 1 shifts both negative.
		engine.onOffsetsChanged(0, 0, 0.5f, 0, 0, 0);
		assertTrue(scene.schwabbelLayer.settingsOffset[0] > 0 && background[0] > 0);
		engine.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
		assertTrue(scene.schwabbelLayer.settingsOffset[0] < 0 && background[0] < 0);
		// a jump moves no point
		Host.frames(engine, 2);
		SchwabbelPoint p = scene.schwabbelModel.schwabbelPoints[12][25];
		assertEquals(0, p.position.x, 0);
		// A step of 0.05, from 1 to 0.95, counts as scrolling and pushes the middle point. The
		// earlier jump from 0 to 1 moved nothing.
		engine.onOffsetsChanged(0.95f, 0, 0.5f, 0, 0, 0);
		Host.frames(engine, 2);
		assertTrue(p.position.x > 0);

		// In preview mode the offset stays at 0.5 whatever the launcher reports, and the layers
		// are not shifted.
		AikaWallpaperService.ControllerEngine preview = Host.startEngine(true);
		Host.surface(preview, 1080, 1920);
		preview.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
		assertEquals(0.5f, preview.controller.model.offset, 0);
		assertEquals(0, scene(preview).schwabbelLayer.settingsOffset[0], 0);
	}

	@Test
	public void backgroundFollowsItsSetting() throws Exception {
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		assertTrue((Boolean) ReflectionHelpers.getField(scene(engine).loadableBackgroundLayer, "drawBackground"));

		// The string "null" turns the background layer off.
		Host.preferences().edit().putString(StaticsProvider.BACKGROUND_IMAGE, "null").commit();
		Host.surface(engine, 1080, 1920);
		assertFalse((Boolean) ReflectionHelpers.getField(scene(engine).loadableBackgroundLayer, "drawBackground"));

		// the user's image: top half red, bottom half blue, scaled to power-of-two sides, top up
		Bitmap image = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		for (int y = 0; y < 25; y++)
			for (int x = 0; x < 30; x++)
				image.setPixel(x, y, Color.RED);
		BitmapTools.saveBitmapToData(RuntimeEnvironment.getApplication(), image, StaticsProvider.BACKGROUND_DATA_FILENAME);
		Host.preferences().edit().putString(StaticsProvider.BACKGROUND_IMAGE, "user").commit();
		// The user's 30x50 image is scaled up to the next powers of two, 32x64.
		Host.surface(engine, 1080, 1920);
		assertTrue((Boolean) ReflectionHelpers.getField(scene(engine).loadableBackgroundLayer, "drawBackground"));
		Bitmap loaded = BitmapTools.loadPreScaledBackgroundBitmap(RuntimeEnvironment.getApplication());
		assertEquals(32, loaded.getWidth());
		assertEquals(64, loaded.getHeight());
		// Red near the top (y 2) and blue near the bottom (y 61) show that the image was not
		// flipped when it was scaled.
		assertEquals(Color.RED, loaded.getPixel(5, 2));
		assertEquals(Color.BLUE, loaded.getPixel(5, 61));
	}

	@Test
	public void presetHighlightsPushPointsEveryFrame() {
		// The preset must be selected before the engine starts, so the scene reads it when it
		// starts.
		new PresetProvider(RuntimeEnvironment.getApplication()).selectPreset(2);
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		SchwabbelScene scene = scene(engine);
		assertEquals(2, scene.modelManipulator.highlightPoints.size());
		// 0.35 × 25 = 8.75, which gives index 8, and 0.3 × 50 = 15.
		PickedPoint first = scene.modelManipulator.highlightPoints.get(1);
		// x 0.35 and y 0.3 of the 25 x 50 grid
		assertEquals(8, first.xIndex);
		assertEquals(15, first.yIndex);
		Host.frames(engine, 3);
		// A point near the highlight moves within three frames, while a point far below it stays
		// at exactly 0.
		assertTrue(Math.abs(scene.schwabbelModel.schwabbelPoints[6][13].position.x) > 1e-4f);
		assertEquals(0, scene.schwabbelModel.schwabbelPoints[12][45].position.x, 0);
	}
}
