/*
 * Sets up and runs a scene that draws a loadable background layer with a deformable layer over it
 * using GLES20. The constructor only creates the layers, model, physics object and input
 * listeners. init() reads the preferences, picks the mode's bitmaps, works out the crop or scale,
 * derives the force constants, builds the model, manipulator, brushes and highlight points, sets
 * up both layers, and then raises initialized. Each frame, update() runs the manipulator and then
 * the physics step, and draw() clears the buffers and draws the background before the deformable
 * layer.
 */
package com.miderex.wallpaper.sexy.girl.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.Log;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.Model;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.Brush;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.PickedPoint;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.RealSchwabbel;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelModel;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelModelManipulator;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelMotionListener;
import com.miderex.wallpaper.sexy.girl.model.schwabbel.SchwabbelSensorListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchwabbelScene implements IEntity
{
	/**
	 * These public static ranges turn the 0..1 preference values into force constants in init().
	 * Because they are static, changing one affects every scene.
	 */
	public static float forcePerPixelRange = .0016f;
	public static float forcePerLinearRange = .028f;
	public static float forcePerGravityRange = .14f;
	public static float forcePerGestureRange = .2f;
	public static float maxDragForceRange = .13f;
	/**
	 * Multiplies stiffness only after the other forces have been derived from the unscaled value.
	 */
	public static float stiffnessRange = 26;
	public static float highlightFactorRange = .13f;
	public static float paralaxRange = 1f;
	public static float forceOffsetRange = .8f;
	public static float brushSizeRange = 1.5f;
	public static float backgroundParalaxFactor = .25f;
	private final SharedPreferences sharedPreferences;
	private final Context context;
	public SchwabbelLayer schwabbelLayer;
	public LoadableBackgroundLayer loadableBackgroundLayer;
	public SchwabbelMotionListener motionListener;
	public SchwabbelSensorListener sensorListener;
	public RealSchwabbel realSchwabbel;
	public final Model model;
	public SchwabbelModelManipulator modelManipulator;
	public SchwabbelModel schwabbelModel;
	public float screenRatio;
	public AssetManager assetManager;
	public final float paralaxGirl = 0.5f;
	public float paralax;
	public float forcePerPixel;
	public float forcePerLinear;
	public float forcePerGravity;
	public float forceOffset;
	public float forcePerGesture;
	public float maxDragForce;
	public float stiffness;
	public float highlightFactor;
	/**
	 * Set true only as the last step of init() and set false by dispose(). onOffsetChanged()
	 * checks it.
	 */
	public boolean initialized = false;
	
	/**
	 * No bitmaps, textures or model data are loaded here. init() must run before update(), because
	 * modelManipulator stays null until then.
	 */
	public SchwabbelScene(Context context, Model model)
	{
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		this.assetManager = context.getAssets();
		this.model = model;
		this.context = context;
		this.realSchwabbel = new RealSchwabbel(this);
		schwabbelModel = new SchwabbelModel();
		schwabbelLayer = new SchwabbelLayer(context, model);
		loadableBackgroundLayer = new LoadableBackgroundLayer(context, model);
		
		sensorListener = new SchwabbelSensorListener(this);
		motionListener = new SchwabbelMotionListener(this);
	}
	
	@Override
	public void draw()
	{
		// The depth buffer is cleared along with color because onSurfaceChanged enables depth
		// testing. The background is drawn first so that the deformable layer is alpha-blended
		// over it.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT|GLES20.GL_DEPTH_BUFFER_BIT);
		loadableBackgroundLayer.draw();
		schwabbelLayer.draw();
	}


	@Override
	public void onOffsetChanged()
	{
		// Needed because modelManipulator is only created in init(). Calls that arrive before
		// init() or after dispose() are ignored.
		if(initialized)
		{
			schwabbelLayer.onOffsetChanged();
			if(loadableBackgroundLayer!=null)
				loadableBackgroundLayer.onOffsetChanged();
			modelManipulator.onOffsetChanged();
		}
	}
	
	
	public void onSurfaceChanged()
	{
		// The viewport uses the same controller size that init() reads to compute screenRatio.
		GLES20.glViewport(0, 0, model.controller.width, model.controller.height);
		
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		GLES20.glClearDepthf( 1.0f );
		// With LEQUAL, a fragment at the same depth as one already drawn still passes, so the
		// later layer shows.
		GLES20.glDepthFunc( GLES20.GL_LEQUAL );
		GLES20.glDepthMask( true );
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// Clears the stored gravity and linear sensor vectors, so input gathered before the
		// surface change is not applied.
		if(realSchwabbel!=null)
		{
			realSchwabbel.gravityVector.x=0;
			realSchwabbel.gravityVector.y=0;
			realSchwabbel.linearVector.x=0;
			realSchwabbel.linearVector.y=0;
		}		
	}
	
	

	@Override
	public void update(float tpf)
	{
		// The manipulator changes the points first, then the physics step advances them by tpf.
		modelManipulator.update(schwabbelModel.schwabbelPoints);
		realSchwabbel.update(schwabbelModel, tpf);
	}

	@Override
	public void dispose()
	{
		initialized = false;
	}
	
	/**
	 * Preferences hold ints in percent, so 75 becomes 0.75. The resource default is divided by 100
	 * in the same way.
	 */
	public float getSettingFloat(String key, int defaulResourceId)
	{
		return sharedPreferences.getInt(key, context.getResources().getInteger(defaulResourceId)) / 100f;
	}
	
	public boolean getSettingBool(String key, int defaulResourceId)
	{
		return sharedPreferences.getBoolean(key, context.getResources().getBoolean(defaulResourceId));
	}
	
	public int getSettingInteger(String key, int defaulResourceId)
	{
		return sharedPreferences.getInt(key, context.getResources().getInteger(defaulResourceId));
	}
	
	public void addSources(float forcePerGesture, float forceMulti)
	{
	}
	
	public void init(){
		Log.e(getClass().getSimpleName(),"init started");
		// A value above 1 means landscape, which selects the Land preference keys below.
		screenRatio = (float)model.controller.width / (float)model.controller.height;
		realSchwabbel.init();
		
		int mode = sharedPreferences.getInt("settingsMode", context.getResources().getInteger(R.integer.background_mode_default));
		
		//*** Loading Mass Texture ***
		TypedArray massArray = context.getResources().obtainTypedArray(R.array.modeMasses);
		// The mode indexes the typed array. If that index has no resource, mode1's mass bitmap is
		// used.
		int massId = massArray.getResourceId(mode, R.raw.mode1_mass);
		massArray.recycle();
		
		Bitmap massBitmap = BitmapFactory.decodeResource(context.getResources(), massId);
		float massBitmapRatio = (float)massBitmap.getWidth() / (float)massBitmap.getHeight();
		
		// Compares the bitmap's aspect to the screen's. For example, a 1000x2000 bitmap (0.5) on a
		// 1080x1920 screen (0.5625) gives ratio ≈ 0.889.
		float ratio = massBitmapRatio / screenRatio;
		float positionX;
		float positionY;
		float zoom;
		if(screenRatio > 1)
		{
			positionX = 1.0f - getSettingFloat("settingsPositionXLand", R.integer.position_x_land_default);
			positionY = 1.0f - getSettingFloat("settingsPositionYLand", R.integer.position_y_land_default);
			// Zoom runs from 2.1 down to 0.1 as the setting goes from 0 to 1. A setting of 0.4
			// gives 1.3 and takes the scaled branch; 0.6 gives 0.9 and takes the crop branch.
			zoom = 0.1f + (1.0f - getSettingFloat("settingsZoomLand", R.integer.zoom_land_default)) * 2.0f;
		}
		else
		{
			positionX = 1.0f - getSettingFloat("settingsPositionXPort", R.integer.position_x_port_default);
			positionY = 1.0f - getSettingFloat("settingsPositionYPort", R.integer.position_y_port_default);
			zoom = 0.1f + (1.0f - getSettingFloat("settingsZoomPort", R.integer.zoom_port_default)) * 2.0f;
		}
		// The grid size is the minimum plus the setting. resolutionFactor is 1 at the default
		// setting and below 1 for higher settings.
		int settingResolution = context.getResources().getInteger(R.integer.resolution_min) + getSettingInteger("settingsResolution", R.integer.resolution_default);
		float resolutionFactor = 
				(float)(context.getResources().getInteger(R.integer.resolution_min) + context.getResources().getInteger(R.integer.resolution_default)) 
				/ (float)settingResolution;
		System.out.println(settingResolution+" "+resolutionFactor);
		
		int resX=settingResolution;
		int resY=settingResolution;
		float texturePosX = 0;
		float texturePosY = 0;
		
		float textureSizeX = 1;
		float textureSizeY = 1;
		float scaleSizeX = 1.1f;
		float scaleSizeY = 1.1f;
		float scalePosX=0;
		float scalePosY=0;
		// Scaled branch: the whole bitmap is used and the quad shrinks as zoom grows. Position is
		// mapped from 0..1 to -1..1 and negated, so positionX 0.25 gives scalePosX 0.5.
		if(zoom>1)
		{
			paralax=paralaxRange * getSettingFloat("settingsParalax", R.integer.paralax_default);
			if(ratio>1)
			{
				scaleSizeX = 2.5f / zoom / ratio;
				scaleSizeY = 2.5f / zoom;
			}
			else
			{
				scaleSizeX = 2.5f / zoom * ratio;
				scaleSizeY = 2.5f / zoom;
			}
			texturePosX = 0;
			texturePosY = 0;
			textureSizeX = 1;
			textureSizeY = 1;
			scalePosX= -(-1+positionX*2);
			scalePosY= -(-1+positionY*2);
			// The grid keeps the bitmap's aspect: with resX 100 and a bitmap ratio of 2, resY
			// becomes 50.
			if(massBitmapRatio>1)
			{
				resY = (int)(resX/massBitmapRatio);
			}
			else
			{
				
				resX = (int)(resY*massBitmapRatio);
			}
			
			
		}
		else
		{
			// Crop branch: a region of size zoom (as a fraction of the bitmap) is placed within
			// the leftover space by position. For example, zoom 0.8 and positionX 0.5 give
			// texturePosX 0.1.
			if(ratio > 1)
			{
				textureSizeX = zoom / ratio;
				textureSizeY = zoom;
			}
			else
			{
				textureSizeX = zoom;
				textureSizeY = zoom * ratio;
			}
			texturePosX = positionX * (1 - textureSizeX);
			texturePosY = positionY * (1 - textureSizeY);
			// the crop's own range; the shared static one stays for the scaled branch
			float paralaxRange=0.6f;
			paralax=paralaxRange * getSettingFloat("settingsParalax", R.integer.paralax_default);

			scaleSizeX = 2f + paralax;
			scaleSizeY = 2f + paralax;
			// Here the grid follows the screen's aspect instead of the bitmap's.
			if(screenRatio>1)
			{
				resY = (int)(resX/screenRatio);
			}
			else
			{
				
				resX = (int)(resY*screenRatio);
			}
		}
		

		
		System.out.println(textureSizeX+"x"+textureSizeY+"+"+texturePosX+"+"+texturePosY+"////"+scaleSizeX+"x"+scaleSizeY+"+"+scalePosX+"+"+scalePosY);
		Bitmap croppedBitmap;

			// If the crop rectangle falls outside the bitmap, createBitmap throws, and the
			// uncropped bitmap is used instead.
			try{
				croppedBitmap = Bitmap.createBitmap(massBitmap, (int)(massBitmap.getWidth()*texturePosX), (int)(massBitmap.getHeight()*texturePosY), (int)(massBitmap.getWidth()*textureSizeX), (int)(massBitmap.getHeight()*textureSizeY));
			}
			catch(Exception e){e.printStackTrace();croppedBitmap=massBitmap;}
		
		// The forces below are derived from this 0.2-based value. It is scaled by stiffnessRange
		// only at the end, so forceOffset alone uses the scaled stiffness.
		stiffness = 0.2f +  getSettingFloat("settingsStiff", R.integer.stiff_default);
		forcePerPixel = 2 * stiffness * forcePerPixelRange * getSettingFloat("settingsFactor", R.integer.factor_default);
		maxDragForce = 2 * stiffness * maxDragForceRange * getSettingFloat("settingsMaxDrag", R.integer.max_drag_default);
		// Centred on a setting of 0.5, which gives 0; settings from 0 to 1 map to about -0.13 to
		// 0.13.
		highlightFactor = 2 * highlightFactorRange * (getSettingFloat("settingsHighlightFactor", R.integer.highlight_factor_default)-0.5f);
		forcePerGesture = stiffness * forcePerGestureRange * getSettingFloat("settingsGesture", R.integer.gesture_default);
		float zoommod;
		// In the crop branch, the linear and gravity forces are divided by zoom/2. For example,
		// zoom 0.5 gives zoommod 0.25, which multiplies those forces by 4.
		if(zoom>1)
		{
			zoommod = 1;
		}
		else
		{
			zoommod = zoom / 2.0f;
		}
			
		// The default for this linear setting comes from the gravity_default resource.
		forcePerLinear = stiffness * forcePerLinearRange * getSettingFloat("settingsSensorLinear", R.integer.gravity_default) / zoommod;
		forcePerGravity = 1 / zoommod * stiffness * forcePerGravityRange * getSettingFloat("settingsGravity", R.integer.gravity_default);
		stiffness = stiffnessRange * stiffness;
		forceOffset = stiffness * forceOffsetRange * getSettingFloat("settingsForceOffset", R.integer.force_offset_default);
		
		int colorTextureId;
		//*** Loading Texture ***
		TypedArray textureArray = context.getResources().obtainTypedArray(R.array.modeTexture);
		colorTextureId = textureArray.getResourceId(mode, R.raw.mode1);
		
		//*** Loading TextureAlpha ***
		TypedArray textureAlphaArray = context.getResources().obtainTypedArray(R.array.modeAlpha);
		int colorTextureAlphaId = textureAlphaArray.getResourceId(mode, R.raw.mode1_alpha);
		textureArray.recycle();
		textureAlphaArray.recycle();
		// Brush size in grid cells: with resX 100, zoom 1 and a setting of 0.5, this gives
		// 1.5*100*(0.1+0.45)=82.5, truncated to 82.
		float grabBrushSize = brushSizeRange * resX * (0.1f + 0.9f*(getSettingFloat("settingsGrabSize", R.integer.grab_size_default)/zoom));
		
		Bitmap schwabbelBrushBitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.brush);
		
		// The model must be initialised before the manipulator is created. loadHighlightPoints
		// runs after schwabbelLayer.set because it reads the layer's resolution fields.
		schwabbelModel.init(this, croppedBitmap, resX, resY, zoom, resolutionFactor);
		modelManipulator = new SchwabbelModelManipulator(this);
		modelManipulator.brush = Brush.getSchwabbelBrush(schwabbelBrushBitmap, (int)grabBrushSize, (int)grabBrushSize);
		schwabbelLayer.set(
				scalePosX, scalePosY, 
				scaleSizeX * 1.1f, scaleSizeY * 1.1f, 
				0.5f, 0f,
				colorTextureId, colorTextureAlphaId, true, 
				schwabbelModel, 
				texturePosX, texturePosY, textureSizeX, textureSizeY);
		loadHighlightPoints(resX, schwabbelBrushBitmap);
		// The background moves with a quarter of the scene's parallax. Its quad is stretched by
		// screenRatio: along Y in landscape, and along X in portrait.
		float backgroundScale = backgroundParalaxFactor;
		float backgroundScaleSizeX = 2f + paralax * backgroundScale ;
		float backgroundScaleSizeY = 2f + paralax * backgroundScale;
		if(screenRatio>1)
		{
			loadableBackgroundLayer.set(0.0f, 0.0f, 
					backgroundScaleSizeX, backgroundScaleSizeY * screenRatio, 
					paralax * backgroundScale, 0f);
		}
		else
		{
			loadableBackgroundLayer.set(0.0f, 0.0f, 
					backgroundScaleSizeX / screenRatio, backgroundScaleSizeY, 
					paralax * backgroundScale, 0f);
		}
							
		// initialized is set only after both layers are ready, so offset changes during init() are
		// ignored.
		schwabbelLayer.init();
		loadableBackgroundLayer.init();

		Log.e(getClass().getSimpleName(),"init finished");
		initialized = true;
	}

	private void loadHighlightPoints(int resX, Bitmap schwabbelBrushBitmap)
	{
		try
		{
			// The string holds groups like "(0.5 0.4 0.1 3)". The first two values are fractions
			// of the layer resolution, the third times resX gives the brush size, and the fourth
			// must parse as an int but its value is not kept.
			String highlights = sharedPreferences.getString("highlightPoints", "");
			Pattern pattern = Pattern.compile("\\(([^\\s]*) ([^\\s]*) ([^\\s]*) ([^\\s]*)\\)");
			Matcher matcher = pattern.matcher(highlights);
		    int i = 0;
		    // Cleared first so that a repeated init() does not keep old points. Any parse error
		    // ends the loop but keeps the points added so far, keyed 1, 2, … in the order they
		    // were found.
		    modelManipulator.highlightPoints.clear();
		    while (matcher.find())
		    {
		    	i++;
		    	float x = Float.parseFloat(matcher.group(1));
		    	float y = Float.parseFloat(matcher.group(2));
		    	float r = Float.parseFloat(matcher.group(3));
		    	Integer.parseInt(matcher.group(4));
		    	
		    	PickedPoint pickedPoint = new PickedPoint();
		    	pickedPoint.xIndex = (int)(schwabbelLayer.xResolutionFloat * x);
		    	pickedPoint.yIndex = (int)(schwabbelLayer.yResolutionFloat * y);
		    	float brushSize = resX * r;
		    	pickedPoint.brush = Brush.getSchwabbelBrush(schwabbelBrushBitmap, (int)brushSize, (int)brushSize);
		    	System.out.println(pickedPoint +" "+ r);
		    	
		    	modelManipulator.highlightPoints.put(i, pickedPoint);
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		System.out.println(modelManipulator.highlightPoints.size()+" highlightPoints loaded");

	}
}
