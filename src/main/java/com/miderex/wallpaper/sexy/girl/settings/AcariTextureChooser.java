/*
 * A LinearLayout that inflates texture_chooser_layout and shows a preview of the background image
 * stored in "userSettingsBackgroundImage". It reloads the preview when the preference named by the
 * "key" attribute changes. Its reset button clears the thumbnail and background through
 * BitmapTools and stores "null" under key. reloadPreview reads "userSettingsBackgroundImage"
 * rather than key, so a refresh only shows a new image when key names that same preference.
 */
package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.tools.BitmapTools;

public class AcariTextureChooser extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

	private String key;
	private SharedPreferences sharedPreferences;
	private ImageView showTexture;
	private Bitmap previewBitmap;
	private Context context;
	private AcariButton textureResetButton;
	private String defaultValue = "";
	public AcariTextureChooser(Context context,	AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		key = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "key");
		// This attribute string is always replaced below, either by the "default" resource string
		// or by texture_default.
		defaultValue = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "default");
		//get optional default param
		int defResID = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "default", 0);
		if(defResID!=0){
			 defaultValue = getResources().getString(defResID);
		}
		else{
			defaultValue = getResources().getString(R.string.texture_default);
		}
		View view = LayoutInflater.from(getContext()).inflate(R.layout.texture_chooser_layout, this);
		showTexture = (ImageView) view.findViewById(R.id.showTexture);
		textureResetButton = (AcariButton) view.findViewById(R.id.textureResetButton);
		textureResetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BitmapTools.resetThumbAndBackground(getContext());
				// The literal string "null" is stored as the reset marker, and reloadPreview maps
				// it to the black drawable. The commit also calls this view's listener, which reloads
				// the preview when key matches.
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(key, "null").commit();
			}
		});
		// This call needs showTexture, so it runs only after the layout has been inflated.
		reloadPreview();
		// SharedPreferences keeps its listeners in a map, so this second registration does not add
		// a duplicate callback.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Log.e("fuuu", "reload");
		if(key.equals(this.key)){
			Log.e("fuuu", "reload2");
			reloadPreview();
		}
	}
	
	
	private void reloadPreview(){
		// There are three cases: "default" shows a bundled drawable, "null" shows black, and anything
		// else loads background_image_thumb.png from app data.
		String backgroundImage = sharedPreferences.getString("userSettingsBackgroundImage", context.getResources().getString(R.string.texture_default));
		if(backgroundImage.equals("default")){
			previewBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.background);
		}
		else if(backgroundImage.equals("null")){
			previewBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.black);
		}
		else{
			// For any other value, the fixed file background_image_thumb.png is loaded; the stored
			// string itself is not used to choose the file.
			previewBitmap = BitmapTools.loadBitmapFromData(getContext(), "background_image_thumb.png");
		}
		showTexture.setImageBitmap(previewBitmap);

	}

}
