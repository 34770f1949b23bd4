/*
 * Seeds the ad settings on first launch, hands them to AdManager and preloads an interstitial for
 * unit "main", then shows a single button that asks AdManager's frequency cap on each click. An
 * allowed click uses the preloaded ad if one is ready and otherwise loads one, and in both cases
 * the ad comes after the linux screen. That screen's result only reaches AdManager through
 * onActivityResult.
 */
package com.hd.tealwallpaper.teal.images;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: writes the settings that AdManager.init reads on a fresh install, preloads an AdMob
 * interstitial and shows one, within the frequency cap, each time the button is clicked.
 */
public class MainActivity extends Activity
{
    static final String AD_UNIT_ID = "main-interstitial-id";
    static final String UNIT = "main";
    /** Milliseconds that the linux screen stands before the ad. */
    static final long DELAY = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mode 0 is Context.MODE_PRIVATE. Defaults are written only while "illegally" is absent,
        // so later launches keep stored values; apply updates the in-memory prefs at once, so init
        // below already reads them.
        SharedPreferences prefs = getSharedPreferences("condemned", 0);
        if (!prefs.contains("illegally"))
        {
            prefs.edit().putString("oils", "admob").putString("occurred", "facebook").putString("dismissed", "unity").putString("illegally", "7").apply();
        }
        AdManager.init(this);
        AdManager.setNetwork("admob");
        AdManager.preloadAd(AD_UNIT_ID, this, UNIT);

        Button button = new Button(this);
        button.setText("Show ad");
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With skip count 1 and interval 2, successive clicks go refused, allowed,
                // refused, allowed, as MainActivityTest traces; per AdManagerTest, the 5 caps the
                // day's clicks.
                if (AdManager.shouldShowInterstitial(MainActivity.this, UNIT, 1L, 2L, 5L))
                {
                    // Otherwise a fresh load of the same unit id shows once loaded, after the same
                    // delay.
                    if (AdManager.isAdReady(MainActivity.this))
                    {
                        AdManager.showFromActivity(MainActivity.this, DELAY, UNIT);
                    }
                    else
                    {
                        AdManager.loadAd(AD_UNIT_ID, MainActivity.this, DELAY, UNIT);
                    }
                }
            }
        });
        setContentView(button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, a RESULT_OK from the linux screen would never lead to the ad being
        // shown.
        AdManager.onResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        AdManager.destroyAds(this);
        super.onDestroy();
    }
}
