package com.miderex.wallpaper.sexy.girl.aika;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as Android plays it for the wallpaper: it creates the service and an engine,
 * attaches the engine (here only the one fact of the connection the engine reads: whether it is a
 * preview), calls onCreate and shows it; the GL thread's renderer callbacks are called directly.
 */
public class Host {

	public static AikaWallpaperService.ControllerEngine startEngine(boolean preview) {
		AikaWallpaperService service = Robolectric.setupService(AikaWallpaperService.class);
		AikaWallpaperService.ControllerEngine engine = (AikaWallpaperService.ControllerEngine) service.onCreateEngine();
		try {
			Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			Object unsafe = unsafeField.get(null);
			Class<?> wrapperClass = Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper");
			Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapperClass);
			ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
			ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** What the GL thread calls once the engine's surface has a size. */
	public static void surface(AikaWallpaperService.ControllerEngine engine, int width, int height) {
		engine.controller.onSurfaceCreated(null, null);
		engine.controller.onSurfaceChanged(null, width, height);
	}

	public static void frames(AikaWallpaperService.ControllerEngine engine, int count) {
		for (int i = 0; i < count; i++)
			engine.controller.onDrawFrame(null);
	}

	public static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The settings screen as the wallpaper picker opens it, laid out. */
	public static SettingsActivity settings() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The views of a type under root, in layout order. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}
}
