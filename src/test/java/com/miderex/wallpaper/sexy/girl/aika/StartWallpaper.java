package com.miderex.wallpaper.sexy.girl.aika;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the README's start command: the wallpaper service
 * and its engine with a 1080x1920 surface, a touch drag and some frames (GL output is not
 * rebuilt: the GL calls do nothing here), then the settings screen, saved as target/settings.png.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=StartWallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartWallpaper {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AikaWallpaperService.ControllerEngine engine = Host.startEngine(false);
		Host.surface(engine, 1080, 1920);
		long t = SystemClock.uptimeMillis();
		float[][] drag = { { 540, 960 }, { 600, 1020 }, { 660, 1080 } };
		for (int i = 0; i < drag.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			engine.onTouchEvent(MotionEvent.obtain(t, t + i, action, drag[i][0], drag[i][1], 0));
			engine.controller.onDrawFrame(null);
		}
		engine.onTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 660, 1080, 0));
		System.out.println("released; the point under the finger is off its rest by " + engine.controller.model.schwabbelScene.schwabbelModel.schwabbelPoints[13][25].position);
		Host.frames(engine, 20);
		System.out.println("20 frames later: " + engine.controller.model.schwabbelScene.schwabbelModel.schwabbelPoints[13][25].position);
		engine.onDestroy();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		View screen = settings.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/settings.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("settings screen saved as target/settings.png");
	}
}
