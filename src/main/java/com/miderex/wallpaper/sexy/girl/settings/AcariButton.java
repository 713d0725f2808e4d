package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.miderex.wallpaper.sexy.girl.aika2015.R;

/**
 * Button that, with a "key" attribute, flips that boolean preference on every click. The flip is
 * an event for whoever listens to the key (see StaticsProvider).
 */
public class AcariButton extends Button {

	private String key;

	public AcariButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		key = attrs.getAttributeValue(getResources().getString(R.string.options_namespace), "key");
		if (key != null) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
					sharedPreferences.edit().putBoolean(key, !sharedPreferences.getBoolean(key, false)).commit();
				}
			});
		}
	}
}
