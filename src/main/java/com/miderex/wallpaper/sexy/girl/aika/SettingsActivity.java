/*
 * Shows the wallpaper's preference screen and, in non-pro builds, a banner slot that swaps between
 * a network ad view and a locally built promo card depending on connectivity. UiUpdateTimer calls
 * updateUi, which rechecks the network and swaps or refreshes the slot. The promo card shows a
 * random app from MarketParser, or the pro version when there is none, and opens its store page on
 * tap. Picking a texture goes from the image picker to a file path read from MediaStore, which is
 * saved in shared preferences for CropImageActivity. The timer and ad view are stopped and started
 * with the activity's pause and resume.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.tools.MiderexAdView;
import com.miderex.wallpaper.sexy.girl.tools.MarketParser;
import com.miderex.wallpaper.sexy.girl.tools.UiUpdateTimer;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

public class SettingsActivity extends PreferenceActivity implements UiUpdateTimer.IUpdatableUi
{
    
    /**
     * Request code for the image picker; onActivityResult only acts on this code.
     */
    private static final int TEXTURE_BUTTON_RESULT_CODE = 666;
    private LinearLayout container;
    private View adLayout;
    private MiderexAdView miderexAdView;
    /**
     * adLayoutSet and informationLayoutSet record which view is in container; every swap sets one
     * and clears the other.
     */
    private boolean adLayoutSet = false;
	private UiUpdateTimer updateTimer;
    private MarketParser marketParser;
    private MarketParser.App app;
    private boolean informationLayoutSet = false;
    private LinearLayout wallpaperAdLayout;
    private ImageView settingsAdImageLeft;
    private TextView settingsAdImageText;
    /**
     * Set in onActivityResult and read by startCropImageActivity, which stores it for the crop
     * screen.
     */
    private String tempFilePath;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!getResources().getBoolean(R.bool.pro_version))
        {
            startAdSystem();
        }
        else
        {
            // Pro build: no ad views are set up, so container, miderexAdView and updateTimer stay
            // null. onPause, onResume and onDestroy null-check them for this reason.
            setContentView(R.layout.settings_layout_wrapper);
        }
    }

    @Override
    protected void onDestroy()
    {
        if (miderexAdView != null)
        {
            miderexAdView.dispose();
            miderexAdView = null;
        }
        super.onDestroy();
    }

    private void startAdSystem()
    {
        setContentView(R.layout.settings_ad_layout);
        container = (LinearLayout) findViewById(R.id.adContainer);
        adLayout = findViewById(R.id.adLayout);
        miderexAdView = (MiderexAdView) findViewById(R.id.miderexAdView);
        wallpaperAdLayout = new LinearLayout(this);
        // With a non-null root, inflate attaches the inflated layout to that root and returns the
        // root, so wallpaperAdLayout is the new LinearLayout wrapping the promo content.
        wallpaperAdLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.settings_wallpaper_ad_layout, wallpaperAdLayout);
        settingsAdImageLeft = (ImageView) wallpaperAdLayout.findViewById(R.id.settings_ad_image_left);
        settingsAdImageText = (TextView) wallpaperAdLayout.findViewById(R.id.settings_ad_text);
        // First init marketParser and get random information then init layouts.
        marketParser = new MarketParser(this);
        marketParser.init();
        // app can be null here; updateWallpaperAd then promotes the pro version instead.
        app = marketParser.getRandomApp();
        initLayouts();
		// Both timing arguments come from ad_cycle_time; the timer is started in onResume and
		// stopped in onPause, not here.
		updateTimer = new UiUpdateTimer(this, getResources().getInteger(R.integer.ad_cycle_time), getResources().getInteger(R.integer.ad_cycle_time));
    }

    private void initLayouts()
    {
        // Offline, the promo replaces the ad view at once; online, the XML already shows the ad,
        // so only the flag is set.
        if (!internetConnection())
        {
            updateWallpaperAd();
            switchToWallpaperAd();
            informationLayoutSet = true;
        }
        else
        {
            adLayoutSet = true;
            // already set from the xml
        }
    }

    private void updateLayouts()
    {
        // Offline, every tick picks a new random app and refreshes the card, but the container is
        // only swapped on the switch from ad to promo. Online, nothing happens until the switch
        // back, which also reruns marketParser.init.
        if (!internetConnection())
        {
            app = marketParser.getRandomApp();
            updateWallpaperAd();
            if (!informationLayoutSet)
            {
                switchToWallpaperAd();
                informationLayoutSet = true;
                adLayoutSet = false;
            }
        }
        else
        {
            if (!adLayoutSet)
            {
                switchToAd();
                marketParser.init();
                adLayoutSet = true;
                informationLayoutSet = false;
            }
        }
    }

    // internet connection check
    private boolean internetConnection()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        if (netInfo != null && netInfo.isConnected())
        {
            return true;
        }
        return false;
    }

    private void updateWallpaperAd()
    {
        if (app != null)
        {
            // Concatenating with "" shows a null title as the text "null" rather than failing.
            settingsAdImageText.setText("" + app.title);
            try {
                // The icon is read from the app's private files; on IOException the old image
                // stays and the click listener is still set below.
                InputStream icon = openFileInput(app.iconPath);
                settingsAdImageLeft.setImageDrawable(Drawable.createFromStream(icon,app.iconPath));
                icon.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wallpaperAdLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // app is read when the user clicks, not when the listener is made, so it opens
                    // whichever app the last refresh picked.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.id));
                    startActivity(intent);
                }
           });
        }
        else
        {
            // Fallback card: the store id is package_name plus ".pro", the same target
            // goButtonClicked uses.
            settingsAdImageText.setText(getString(R.string.short_name) + " Pro");
            settingsAdImageLeft.setBackgroundResource(R.drawable.pro_version_icon);
            wallpaperAdLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.package_name) + ".pro"));
                    startActivity(intent);
                }
           });
        }
    }

    // switch to ad view and update the ad
    private void switchToAd()
    {
        // A view can have only one parent, so the container is cleared before adLayout and
        // wallpaperAdLayout take turns in it.
        container.removeAllViews();
        container.addView(adLayout);
        miderexAdView.onResume();
        MobclickAgent.onResume(this);
    }

    // switch to the wallpaper ad view
    private void switchToWallpaperAd()
    {
        container.removeAllViews();
        container.addView(wallpaperAdLayout);
        // The hidden ad view is paused and the analytics session paused with it; switchToAd
        // resumes both.
        miderexAdView.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Buy button clicked
     * 
     * @param v
     *            view to be clicked
     */
    public void goButtonClicked(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name) + ".pro"));
        // NEW_TASK opens the store in its own task; NO_HISTORY keeps the store page off the back
        // stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    public void onExitButtonClicked(View v)
    {
        // Tells the caller that the user confirmed the settings.
        setResult(RESULT_OK); // notify that it has been set
        finish();
    }

    /**
     * Rate button clicked
     * 
     * @param v
     *            the view that was clicked
     */
    public void rateButtonClicked(View v)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    public void textureButtonClicked(View v)
    {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, TEXTURE_BUTTON_RESULT_CODE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        case TEXTURE_BUTTON_RESULT_CODE:
            if (resultCode == RESULT_OK)
            {
                // A RESULT_OK from the picker is expected to carry the chosen image's Uri.
                Uri selectedImage = data.getData();
                String[] filePathColumn =
                    {Images.Media.DATA
                     };
                // Asks the content provider for the DATA column, which holds the image's file
                // path.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // No cursor, no row or no DATA column gives no file to crop.
                tempFilePath = null;
                if (cursor != null)
                {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (cursor.moveToFirst() && columnIndex >= 0)
                            tempFilePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
                if (tempFilePath != null)
                    startCropImageActivity();
            }
            break;
        }
    }

    public void startCropImageActivity()
    {
        // The path is passed through the default shared preferences rather than the intent; commit
        // writes it synchronously before CropImageActivity starts.
        sharedPreferences.edit().putString("systemImageTempPath", tempFilePath).commit();
        Intent newIntent = new Intent(getApplicationContext(), CropImageActivity.class);
        // Request code 0 has no case in onActivityResult, so the crop result is ignored here.
        startActivityForResult(newIntent, 0);
    }

    @Override
    protected void onPause()
    {
        if (updateTimer != null)
        {
            updateTimer.stop();
        }
        if (miderexAdView != null)
        {
            miderexAdView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if (updateTimer != null)
        {
            // Restarting the timer on each resume brings back the updateUi ticks that onPause
            // stopped.
            updateTimer.start();
        }
        if (miderexAdView != null)
        {
            miderexAdView.onResume();
        }
        super.onResume();
    }

    @Override
    public void updateUi()
    {
        // Callback from UiUpdateTimer; each tick re-evaluates which banner to show.
        updateLayouts();
    }
}
