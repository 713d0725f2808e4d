/*
 * STAND-IN: the ad network's banner view is not rebuilt. This view only shows a placeholder
 * where the banner would be; onResume, onPause and dispose keep the calls the banner takes.
 */
package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MiderexAdView extends TextView {

	public MiderexAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void dispose() {
	}
}
