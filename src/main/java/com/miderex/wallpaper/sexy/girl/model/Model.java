/*
 * Holds the wallpaper's runtime state and forwards surface, update, draw, offset and dispose calls
 * to one SchwabbelScene, which is built in the constructor with this model as its back reference.
 * Touch state is marked volatile because the UI thread stores touches and the GL thread clears
 * them. init must run before the scene is used, and it sets initialized last.
 */
package com.miderex.wallpaper.sexy.girl.model;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.controller.Controller;
import com.miderex.wallpaper.sexy.girl.entity.SchwabbelScene;
import com.miderex.wallpaper.sexy.girl.tools.GLTools;

public class Model {
	public Controller controller;
	public Context context;
	public SchwabbelScene schwabbelScene;
	// the UI thread stores the touch, the GL thread clears it
	public volatile MotionEvent motionEvent;
	
	public volatile boolean touched;
	public boolean multitouch;
	public boolean ignoreTouch;
	public boolean offsetChanged;
	public boolean initialized;
	
	public float tempOffset;
	public float offset;
	public float[] colorBackground;
	public boolean oneTouchPerTwoFrames;
	public float touchTimer;
	
	public final float touchTimerLimit;
	
	public Model(Context context, Controller controller) {
		this.touchTimer=0;
		this.touchTimerLimit=0.1f;
		this.oneTouchPerTwoFrames=false;
		this.touched=false;
		this.multitouch=false;
		this.ignoreTouch=false;
		this.offsetChanged=false;
		this.initialized=false;
		this.tempOffset=0.5f;
		this.offset=0.5f;
		// RGBA components all start at 1. loadColor hands this same array to GLTools.loadColor, so
		// the array is reused rather than replaced.
		this.colorBackground=new float[]{1f,1f,1f,1f};
		this.context=context;
		this.controller=controller;
		// Built last, after every field has its starting value.
		this.schwabbelScene=new SchwabbelScene(this.context,this);
		Log.e("Model","constructor");
	}
	
	public void loadColor(){
		// Falls back to the resource default when the user never picked a colour.
		int backGroundColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("settingsPlasmaColor", context.getResources().getInteger(R.integer.plasma_color_default));
		GLTools.loadColor(backGroundColor, colorBackground);
	}
	
	/**
	 * The scene is initialised first, then the background colour and the touch flags are read from
	 * preferences, and only then is initialized set, so a reader never sees it true with stale
	 * settings.
	 */
	public void init(){
		Log.e("Model","init");
		schwabbelScene.init();
		loadColor();
		multitouch = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userSettingsMultitouch", context.getResources().getBoolean(R.bool.input_multi_touch_default));
		ignoreTouch = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userSettingsIgnoreTouch", context.getResources().getBoolean(R.bool.input_ignore_touch_default));
		this.initialized=true;
	}
	public void processInput(){
		
	}
	
	public void onSurfaceChanged(){
		this.schwabbelScene.onSurfaceChanged();
	}
	
	public void update(float delta){
		schwabbelScene.update(delta);
	}
	public void draw(){
		this.schwabbelScene.draw();
	}	
	public void onOffsetChange(float offset){
		this.schwabbelScene.onOffsetChanged();
	}
	public void dispose(){
		this.schwabbelScene.dispose();
		Log.e("model","disposed");
	}
}
