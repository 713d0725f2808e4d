/*
 * A SeekBar bound both ways to an int preference named by the "key" attribute: every progress
 * change writes the value, and an outside change to that key moves the bar. The default comes from
 * the optional "default" integer resource, and the bar is enabled by the "enabled" bool resource,
 * which falls back to pro_version.
 */
package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

import com.miderex.wallpaper.sexy.girl.aika2015.R;

public class AcariSeekBar extends SeekBar implements SharedPreferences.OnSharedPreferenceChangeListener, SeekBar.OnSeekBarChangeListener {

	private int defaultValue = 0;
	private String key;
	private SharedPreferences sharedPreferences;
	private boolean acariEnabled;
	
	public AcariSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "key");
		//get optional default param
		int defResID = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "default", 0);
		if(defResID!=0){
			 defaultValue = getResources().getInteger(defResID);
			 Log.e("default seekbar",key+" "+defResID+" "+defaultValue);
		}
		// The fallback is the pro_version resource id itself, so leaving out "enabled" ties the
		// bar to the pro flag.
		int enabledResId = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "enabled", R.bool.pro_version);
		acariEnabled = getResources().getBoolean(enabledResId);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		setOnSeekBarChangeListener(this);
		// Both listeners are registered before this call, so restoring the value runs
		// onProgressChanged and writes the stored or default value back. The second callback sets
		// the same progress and has no further effect.
		setProgress(sharedPreferences.getInt(key, defaultValue));
	}
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// The enabled state is applied again on each drawable-state refresh, so a later setEnabled
		// call does not last. When disabled, the progress drawable is tinted grey.
		this.setEnabled(acariEnabled);
		if(!acariEnabled)
			getProgressDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
		return super.onCreateDrawableState(extraSpace);
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is not checked, so changes made in code are stored as well.
		sharedPreferences.edit().putInt(key, progress).commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(key.equals(this.key)){
			setProgress(sharedPreferences.getInt(this.key, defaultValue));	
		}
	}
	
}
