/*
 * Launches the app as the launcher would and clicks its button four times, checking which clicks
 * open the linux screen and that each ad appears only after that screen returns. The preloaded ad
 * is used first, then a freshly loaded one.
 */
package com.hd.tealwallpaper.teal.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends OutputTest
{
    @Test
    public void clicksWithinTheCapShowThePreloadedAdThenALoadedOneAndCountThem()
    {
        MainActivity main = Launch.start();
        assertEquals("com.hd.tealwallpaper.teal.images", main.getPackageName());
        assertTrue(main.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        // The preload in onCreate has finished by the time setup returns, since the test ad
        // classes load synchronously.
        assertTrue(AdManager.googleInterstitialShared.isLoaded());
        Button button = (Button) Launch.shown(main);
        assertEquals("Show ad", button.getText().toString());
        // Discards launch output, so the later counts see only what the clicks print.
        printed("");

        // skipCount 1, interval 2: the first click is refused.
        button.performClick();
        assertNull(Launch.openScreen(main));
        assertEquals(0, printed("interstitial shown"));

        // The second shows the preloaded ad, after the screen.
        button.performClick();
        linux screen = Launch.openScreen(main);
        // The ad waits for the screen, so nothing prints before finishScreen.
        assertEquals(0, printed("interstitial shown"));
        Launch.finishScreen(main, screen);
        assertEquals(1, printed("AdMob interstitial shown: " + MainActivity.AD_UNIT_ID));
        // Showing consumed the preload, which is why the fourth click must load an ad.
        assertFalse(AdManager.googleInterstitialShared.isLoaded());
        assertEquals(1, AdManager.getDailyShowCount(main, MainActivity.UNIT));

        button.performClick();
        // The third click falls outside the interval.
        assertNull(Launch.openScreen(main));

        // With the preloaded ad gone, the fourth loads one and shows it after the screen.
        button.performClick();
        Launch.finishScreen(main, Launch.openScreen(main));
        assertEquals(1, printed("AdMob interstitial shown: " + MainActivity.AD_UNIT_ID));
        assertEquals(2, AdManager.getDailyShowCount(main, MainActivity.UNIT));
    }
}
