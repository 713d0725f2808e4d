/*
 * A Spinner that lists the presets of a PresetProvider, stores the chosen index as an int in the
 * default SharedPreferences under the XML "key" attribute, and asks the provider to apply that
 * preset. It listens to every preference change and handles a fixed set of command keys (random,
 * save, export, delete, delete-button update, reload, resolution) by calling provider dialogs or
 * rebuilding its adapter. When pro_version is false, positions at or beyond available_preset_count
 * are refused with a toast. The presetSwitched flag stays true for one second after the preset key
 * changes, so that "settings*" writes in that window are not treated as user edits; outside that
 * window such a write resets the stored preset to 0.
 */
package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.PresetProvider;

public class AcariPresetSpinner extends Spinner implements SharedPreferences.OnSharedPreferenceChangeListener, AdapterView.OnItemSelectedListener {
	
	private int defaultValue = 0;
	private String key;
	private PresetProvider presetProvider=null;
	private SharedPreferences sharedPreferences;
	private Handler handler = new Handler();
	private boolean presetSwitched;
	
	public AcariPresetSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "key");
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		//get optional default param
		int defResID = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "default", 0);
		if(defResID!=0){
			 defaultValue = getResources().getInteger(defResID);
		}
		presetProvider = new PresetProvider(context);
		// The adapter rows are indexed the same way as presetProvider.readOnly and presetImages,
		// so a position here is used directly as an index into those arrays.
		setAdapter(new PresetSpinnerAdapter(getContext(), R.layout.preset_spinner_item, presetProvider.presetNames));
		setOnItemSelectedListener(this);
	    	//restore
		    if(!sharedPreferences.contains(key)){
		    	Log.e("AcariPresetSpinner", "restarting with default no key");
		    	// With no stored value, index 1 is written and selected without animation, and the
		    	// provider then applies it. The listener is registered only at the end of this
		    	// block, so these writes do not reach onSharedPreferenceChanged of this instance.
		    	sharedPreferences.edit().putInt(key, 1).commit();
		    	setSelection(1, false);
		    	presetProvider.selectPreset(sharedPreferences.getInt(key, 0));
		    	
		    }
		    else{
		    	// Uses the two-argument setSelection, which this class does not override, so the
		    	// pro/available check is not applied to the restored position.
		    	setSelection(sharedPreferences.getInt(key, 0), false);
		    	sharedPreferences.edit().putInt(key, sharedPreferences.getInt(key, 1)).commit();
		    }
	    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		// These three are read after the restore above, so they are still at their Java defaults
		// while it runs.
		availablePresetCount = context.getResources().getInteger(R.integer.available_preset_count);
		factoryPresetCount = context.getResources().getInteger(R.integer.factory_preset_count);
		isProVersion = context.getResources().getBoolean(R.bool.pro_version);
	}
	public int availablePresetCount;
	public int factoryPresetCount;
	public boolean isProVersion;
	
	@Override
	public void setSelection(int position) {
		if(isProVersion){
			super.setSelection(position);
		}
		else{
			if(position<availablePresetCount){
				super.setSelection(position);
			}
			else{
				Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.options_proversion_warning), Toast.LENGTH_SHORT);
				toast.show();
			}
		}

	}
	/**
	 * set button for delete states
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 */
	
	public AcariButton deleteButton;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// the delete button of the same presets row
		deleteButton = (AcariButton) ((View) getParent()).findViewById(R.id.deletePresetButton);
		// again after a detach; registering twice keeps one entry
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// A closed screen's spinner no longer acts on the command keys with its own provider.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDetachedFromWindow();
	}
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The delete button is enabled only for presets that are not read-only. The index is
		// stored before selectPreset runs, so presetSwitched is already true while the preset is
		// applied. In the non-pro branch a locked position writes nothing.
		if(isProVersion){
			deleteButton.setEnabled(!presetProvider.readOnly[position]);
			deleteButton.setClickable(!presetProvider.readOnly[position]);
			deleteButton.setLongClickable(!presetProvider.readOnly[position]);
			sharedPreferences.edit().putInt(key, adapterView.getSelectedItemPosition()).commit();
			presetProvider.selectPreset(adapterView.getSelectedItemPosition());
		}
		else{
			if(position<availablePresetCount){
				deleteButton.setEnabled(!presetProvider.readOnly[position]);
				deleteButton.setClickable(!presetProvider.readOnly[position]);
				deleteButton.setLongClickable(!presetProvider.readOnly[position]);
				sharedPreferences.edit().putInt(key, adapterView.getSelectedItemPosition()).commit();
				presetProvider.selectPreset(adapterView.getSelectedItemPosition());
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(key.equals(this.key)){
			// Mirrors an outside change of the stored index into the selection, then opens the
			// one-second window in which "settings*" writes leave the preset index alone.
			setSelection(sharedPreferences.getInt(this.key, defaultValue));	
			presetSwitched  = true;
			presetChangedTimeout();
			this.destroyDrawingCache();
		}
		if(key.equals("userSettingsRandom")){
			presetProvider.setRandomSettings();
		}
		if(key.equals("systemSavePreset")){
			presetProvider.showPresetSaveDialog();
		}
		if(key.equals("systemExportPresetXml")){
			presetProvider.showWriteXmlFileDialog();
		}
		if(key.equals("systemDeletePreset")){
			// The read-only check reads the literal "userSettingsPreset" key rather than this.key.
			if(!presetProvider.readOnly[sharedPreferences.getInt("userSettingsPreset", 0)]){
				presetProvider.showPresetDeleteDialog();
				this.invalidate();
			}
		}
		if(key.equals("systemDeleteButtonUpdate")){
			// The stored index is reduced by one before indexing readOnly. Only clickability is
			// updated here; the enabled state is left as it is.
			int currentItem = this.sharedPreferences.getInt("userSettingsPreset", 0)-1;
			boolean readOnly = presetProvider.readOnly[currentItem];
			deleteButton.setClickable(!readOnly);
			deleteButton.setLongClickable(!readOnly);
		}
		if(key.equals("systemPresetSpinnerReload")){
			// A new adapter picks up a changed presetNames array; the current selection is not
			// restored here.
			setAdapter(new PresetSpinnerAdapter(getContext(), R.layout.preset_spinner_item, presetProvider.presetNames));
			this.invalidate();
		}
		if(key.equals("settingsResolution") ){
			if(sharedPreferences.getInt("settingsResolution", 0)>getContext().getResources().getInteger(R.integer.resolution_warn)){
				Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.options_resolution_warning), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		// Any key with this prefix that is written outside the one-second window, including
		// "settingsResolution", sets the preset index to 0. That write comes back through this
		// method and selects position 0.
		if(key.startsWith("settings")){
			if(!presetSwitched){
				//restore/reset
				this.sharedPreferences.edit().putInt(this.key, 0).commit();
			}
		}
	}
	
	private void presetChangedTimeout(){
		// Each switch posts its own runnable on the handler. If switches happen at 0 ms and at 900
		// ms, the flag is cleared at 1000 ms, so it is false only 100 ms after the second switch.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				presetSwitched = false;
			}
		}, 1000);
	}
	
	public class PresetSpinnerAdapter extends ArrayAdapter<String> {

		private LayoutInflater inflater;
		private String[] spinnerStringItems;
		private String packageId;
		private int presetCount;
		private int presetAvailableCount;
		
		private TextView label;
		
		public PresetSpinnerAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			this.spinnerStringItems = objects;
			this.packageId = context.getResources().getString(R.string.package_name);
			presetCount =  context.getResources().getInteger(R.integer.factory_preset_count);
			presetAvailableCount =  context.getResources().getInteger(R.integer.available_preset_count);
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so a new row is inflated for every position on each call.
			final View row = inflater.inflate(R.layout.preset_spinner_item, parent, false);
			label = (TextView)row.findViewById(R.id.text1);
			label.setText(spinnerStringItems[position]);
			ImageView icon = (ImageView)row.findViewById(R.id.spinnerIcon);
			// The label is grey only for factory presets from presetAvailableCount up to
			// presetCount when pro_version is false. For example, with factory 10 and available 4,
			// positions 4 to 9 are grey.
			if(position<presetCount){
				if(position>=presetAvailableCount){
					if(!getResources().getBoolean(R.bool.pro_version))
						label.setTextColor(Color.GRAY);
					else
						label.setTextColor(Color.WHITE);
				}
			}
			else
			{
				icon.setImageResource(R.drawable.preset_thumb); 
			}
			int ID = R.drawable.tit_complete;
			// presetImages holds indexes into the modeImages typed array; positions past its
			// length, or entries with no resource, fall back to tit_complete. recycle returns the
			// typed array to the system after the lookup.
			if(presetProvider.presetImages.length>position){
				TypedArray images = getResources().obtainTypedArray(R.array.modeImages);
				ID = images.getResourceId(presetProvider.presetImages[position], R.drawable.tit_complete);
				images.recycle();
			}
			icon.setImageResource(ID);
			return row;
		}

	}

}
