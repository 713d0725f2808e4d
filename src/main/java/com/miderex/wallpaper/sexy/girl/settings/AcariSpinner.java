/*
 * A Spinner whose entries come from android:entries and whose selected position is kept both ways
 * in an int preference named by the "key" attribute. It uses the optional "default" integer
 * resource and the "enabled" bool resource, which falls back to pro_version.
 */
package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.miderex.wallpaper.sexy.girl.aika2015.R;

public class AcariSpinner extends Spinner implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener {
	
	private int defaultValue = 0;
	private String key;
	private SharedPreferences sharedPreferences;
	private boolean acariEnabled;
	public AcariSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "key");
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		//get optional default param
		int defResID = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "default", 0);
		if(defResID!=0){
			 defaultValue = getResources().getInteger(defResID);
		}
		int enabledResId = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "enabled", R.bool.pro_version);
		acariEnabled = getResources().getBoolean(enabledResId);
		// get from entries param
		int entriesResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
		if(entriesResId!=0){
			// Without android:entries no adapter is set here.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, getResources().getStringArray(entriesResId));
			setAdapter(adapter);
		}
		//restore
		setSelection(sharedPreferences.getInt(key, defaultValue), false);
		setOnItemSelectedListener(this);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		
	}
	
	public void setAcariEnabled(boolean enabled){
		// The flag is stored as well as applied, because onCreateDrawableState calls
		// setEnabled(acariEnabled) again on each state refresh.
		acariEnabled = enabled;
		setEnabled(enabled);
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		this.setEnabled(acariEnabled);
		return super.onCreateDrawableState(extraSpace);
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Each selection commits the position, which comes back through onSharedPreferenceChanged
		// and selects the same item again.
		sharedPreferences.edit().putInt(key, adapterView.getSelectedItemPosition()).commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(key.equals(this.key)){
			setSelection(sharedPreferences.getInt(this.key, defaultValue));	
		}
	}

}
