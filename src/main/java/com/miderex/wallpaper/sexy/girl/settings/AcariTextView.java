/*
 * When the "enabled" bool resource (pro_version by default) is false, applies the text appearance
 * style named by the "styleFree" attribute.
 */
package com.miderex.wallpaper.sexy.girl.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miderex.wallpaper.sexy.girl.aika2015.R;

public class AcariTextView extends TextView {
	
	private boolean acariEnabled;
	public AcariTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int enabledResId = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "enabled", R.bool.pro_version);
		int txtColorId = attrs.getAttributeResourceValue(getResources().getString(R.string.options_namespace), "styleFree", 0);
		acariEnabled = getResources().getBoolean(enabledResId);
		if(!acariEnabled)
			this.setTextAppearance(getContext(), txtColorId);
	}
	
}
