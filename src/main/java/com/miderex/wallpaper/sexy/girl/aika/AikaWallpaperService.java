package com.miderex.wallpaper.sexy.girl.aika;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.miderex.wallpaper.sexy.girl.controller.Controller;

/**
 * The live wallpaper that Android starts. Each engine draws through a Controller whose GL surface
 * is the engine's own.
 */
public class AikaWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ControllerEngine();
	}

	class ControllerEngine extends Engine {

		EngineController controller;

		/**
		 * The Controller, drawing into the engine's surface instead of a window of its own.
		 */
		class EngineController extends Controller {

			EngineController() {
				super(AikaWallpaperService.this, isPreview());
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			void destroy() {
				// stops the GL thread
				onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			controller = new EngineController();
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				controller.onResume();
			else
				controller.onPause();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			controller.onOffsetChange(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			controller.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			controller.destroy();
		}
	}
}
