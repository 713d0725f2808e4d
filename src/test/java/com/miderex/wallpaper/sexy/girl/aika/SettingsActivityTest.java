/*
 * Checks the settings screen under Robolectric: the ad area, the rate, go-pro and close buttons,
 * and the sliders, labels and spinner bound to shared preferences. The ad tests change the
 * shadowed network state and then advance the main looper by one ad cycle, so the screen picks its
 * next ad from what is reachable. When offline, the ad area shows an app from the private market
 * cache file if one exists, and otherwise the pro promotion. Each click is checked through the
 * intent Robolectric records, read by clickAndGetMarketUri.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.settings.AcariSeekBar;
import com.miderex.wallpaper.sexy.girl.settings.AcariSpinner;
import com.miderex.wallpaper.sexy.girl.settings.AcariTextView;
import com.miderex.wallpaper.sexy.girl.tools.MiderexAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * Captured once while the shadow still reports a network, so network(true) can put this same
	 * info back after network(false) has cleared it.
	 */
	private final NetworkInfo online = connectivity.getActiveNetworkInfo();

	/**
	 * A null active network info is what the screen sees as offline.
	 */
	private void network(boolean on) {
		shadowOf(connectivity).setActiveNetworkInfo(on ? online : null);
	}

	/**
	 * Runs the main-looper tasks due within one ad_cycle_time, which is enough for one ad
	 * rotation.
	 */
	private void adCycle() {
		ShadowLooper.idleMainLooper(app.getResources().getInteger(R.integer.ad_cycle_time), TimeUnit.MILLISECONDS);
	}

	/**
	 * The ad shown is the first child of adContainer.
	 */
	private static View shownAd(Activity activity) {
		return ((LinearLayout) activity.findViewById(R.id.adContainer)).getChildAt(0);
	}

	/**
	 * getNextStartedActivity takes the intent from the shadow's queue, so each call reads only the
	 * intent from its own click; if the click starts nothing, the result is null and getData
	 * throws.
	 */
	private static String clickAndGetMarketUri(Activity activity, View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void adAreaShowsAdViewOnlineAndACachedAppOffline() throws Exception {
		// Writes a one-app market cache and its icon file to private storage before the activity
		// starts, so the offline ad has something to show.
		OutputStream cache = app.openFileOutput("market_apps.xml", Context.MODE_PRIVATE);
		cache.write("<apps><app id=\"com.example.other\" title=\"Other App\" icon=\"other.png\"/></apps>".getBytes("UTF-8"));
		cache.close();
		// A small solid bitmap is enough for the icon to decode to a non-null drawable.
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.GREEN);
		OutputStream iconFile = app.openFileOutput("other.png", Context.MODE_PRIVATE);
		icon.compress(Bitmap.CompressFormat.PNG, 100, iconFile);
		iconFile.close();

		SettingsActivity activity = Host.settings();
		// A network is present at start, so the ad view is shown.
		assertSame(activity.findViewById(R.id.adLayout), shownAd(activity));
		assertTrue(shownAd(activity).findViewById(R.id.miderexAdView) instanceof MiderexAdView);

		// Switching off the network only takes effect at the next ad cycle.
		network(false);
		adCycle();
		View ad = shownAd(activity);
		assertEquals("Other App", ((TextView) ad.findViewById(R.id.settings_ad_text)).getText().toString());
		assertNotNull(((ImageView) ad.findViewById(R.id.settings_ad_image_left)).getDrawable());
		assertEquals("market://details?id=com.example.other", clickAndGetMarketUri(activity, ad));
	}

	@Test
	public void adAreaWithoutCachePromotesProThenSwitchesBackOnline() {
		// Offline from the start and with no cache file written, only the pro promotion is left to
		// show.
		network(false);
		SettingsActivity activity = Host.settings();
		View ad = shownAd(activity);
		assertEquals("Aika Pro", ((TextView) ad.findViewById(R.id.settings_ad_text)).getText().toString());
		assertEquals("market://details?id=com.miderex.wallpaper.sexy.girl.aika2015.pro", clickAndGetMarketUri(activity, ad));

		// Coming back online switches the ad area back to the ad view after one cycle.
		network(true);
		adCycle();
		assertSame(activity.findViewById(R.id.adLayout), shownAd(activity));
	}

	@Test
	public void buttonsCloseRateAndGoPro() {
		SettingsActivity activity = Host.settings();
		assertEquals("market://details?id=com.miderex.wallpaper.sexy.girl.aika2015", clickAndGetMarketUri(activity, activity.findViewById(R.id.rateButton)));
		assertEquals("market://details?id=com.miderex.wallpaper.sexy.girl.aika2015.pro", clickAndGetMarketUri(activity, activity.findViewById(R.id.goProButton)));
		// Close sets RESULT_OK and then finishes the activity; both are checked.
		activity.findViewById(R.id.closeButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void widgetsFollowTheirPreferences() {
		SettingsActivity activity = Host.settings();
		// Host.views gathers the views of the given class under the decor view, and the indexes
		// below depend on the layout order it returns.
		List<AcariSeekBar> sliders = Host.views(activity.getWindow().getDecorView(), AcariSeekBar.class);
		assertEquals(11, sliders.size());
		// Binding works in both directions: moving slider 0 writes settingsFactor, and a commit to
		// settingsStiff moves slider 1.
		sliders.get(0).setProgress(80);
		assertEquals(80, Host.preferences().getInt("settingsFactor", -1));
		Host.preferences().edit().putInt("settingsStiff", 10).commit();
		assertEquals(10, sliders.get(1).getProgress());
		// settingsGesture is not in the free edition: off, its label greyed
		assertTrue(sliders.get(0).isEnabled());
		// Slider 5 and label 5 stand for the same setting, so both are checked.
		assertFalse(sliders.get(5).isEnabled());
		List<AcariTextView> labels = Host.views(activity.getWindow().getDecorView(), AcariTextView.class);
		assertNotEquals(labels.get(0).getCurrentTextColor(), labels.get(5).getCurrentTextColor());

		AcariSpinner mode = (AcariSpinner) activity.findViewById(R.id.modeSpinner);
		mode.setSelection(1);
		// The spinner's selection reaches the preference only once the main looper has run its
		// pending work.
		ShadowLooper.idleMainLooper();
		assertEquals(1, Host.preferences().getInt("settingsMode", -1));

		// One above resolution_warn is the smallest value that should bring up the warning toast.
		sliders.get(10).setProgress(app.getResources().getInteger(R.integer.resolution_warn) + 1);
		assertEquals(app.getString(R.string.options_resolution_warning), ShadowToast.getTextOfLatestToast());
	}
}
