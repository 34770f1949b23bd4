/*
 * Drives AdManager on AdMob, Facebook and Unity through load, preload, show and destroy, then
 * fires the private listeners the SDK would call, reached by reflection, and checks the daily show
 * and click counts. Shown ads are detected by the lines the test ad classes print, which printed
 * counts and then clears. Because those classes load on the calling thread, a load with delay 0
 * shows before loadAd returns.
 */
package com.hd.tealwallpaper.teal.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * AdManager's jobs, on the settings that MainActivity writes. AdManager and the stand-ins keep their
 * static state from one test to the next, so each test uses units and placements of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends OutputTest
{
    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void launch()
    {
        main = Launch.start();
        prefs = main.getSharedPreferences("condemned", 0);
        // With "sayed" set to "all", the tests expect each show and click to be counted under
        // "all" as well as under its own unit.
        prefs.edit().putString("sayed", "all").apply();
        // Counting lines that contain the empty text matches every line, so this only discards
        // what launch printed.
        printed("");
    }

    /** A private field of AdManager or of a stand-in: how a test takes the listener that the SDK would call. */
    private static Object field(Object owner, String name) throws Exception
    {
        // A Class owner means a static field, read with a null instance; for example
        // field(field(AdManager.class, "googleInterstitial"), "adListener") reads the static ad
        // and then its private listener.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    private IUnityAdsListener lastUnityListener() throws Exception
    {
        List<?> listeners = (List<?>) field(UnityAds.class, "listeners");
        // The static list in UnityAds grows with every initialize across tests, so the last entry
        // is the listener AdManager registered most recently.
        return (IUnityAdsListener) listeners.get(listeners.size() - 1);
    }

    private long clicks(String unit)
    {
        return AdManager.getDailyClickCount(main, unit);
    }

    @Test
    public void capSkipsThenAllowsEveryIntervalUntilTheDaysClicksReachMax() throws Exception
    {
        // Traced for skip 2 and interval 3: calls three and six are allowed and the rest refused;
        // the day's click cap of 1 is not reached yet because no click has been counted.
        boolean[] expected = {false, false, true, false, false, true, false, false};
        for (boolean allowed : expected)
        {
            assertEquals(allowed, AdManager.shouldShowInterstitial(main, "cap", 2L, 3L, 1L));
        }
        AdManager.setNetwork("admob");
        // Delay 0 shows the ad inside this call, so the listener fired next belongs to a shown ad.
        AdManager.loadAd("cap-id", main, 0L, "cap");
        ((AdListener) field(field(AdManager.class, "googleInterstitial"), "adListener")).onAdLeftApplication();
        assertEquals(1, clicks("cap"));
        // One counted click now meets the cap of 1, so even a call that the interval would allow
        // is refused.
        assertFalse(AdManager.shouldShowInterstitial(main, "cap", 2L, 3L, 1L));
    }

    @Test
    public void admobLoadShowsThroughTheCallbackAndCountsShowAndClick() throws Exception
    {
        AdManager.setNetwork("admob");
        AdManager.loadAd("load-admob-id", main, 0L, "load-admob");
        assertEquals(1, printed("AdMob interstitial shown: load-admob-id"));
        assertEquals(1, AdManager.getDailyShowCount(main, "load-admob"));
        ((AdListener) field(field(AdManager.class, "googleInterstitial"), "adListener")).onAdLeftApplication();
        assertEquals(1, clicks("load-admob"));
        assertEquals(1, clicks("all"));
    }

    @Test
    public void facebookLoadShowsOnLoadAndCountsAClick() throws Exception
    {
        AdManager.setNetwork("facebook");
        AdManager.loadAd("load-facebook-id", main, 0L, "load-facebook");
        assertEquals(1, printed("Facebook interstitial shown: load-facebook-id"));
        // The load path keeps its ad in "facebookInterstitial", while preloading uses
        // "facebookAd".
        Object ad = field(AdManager.class, "facebookInterstitial");
        ((InterstitialAdListener) field(ad, "adListener")).onAdClicked((com.facebook.ads.Ad) ad);
        assertEquals(1, clicks("load-facebook"));
        assertEquals(1, clicks("all"));
    }

    @Test
    public void unityLoadShowsWhenReadyAndCountsCompletedNotSkipped() throws Exception
    {
        AdManager.setNetwork("unity");
        AdManager.loadAd("game#load-unity", main, 0L, "load-unity");
        assertTrue(printed("Unity ad shown: load-unity") > 0);
        // Counts are compared by difference, since static state kept from earlier tests may
        // already have added to them.
        long before = clicks("load-unity");
        long all = clicks("all");
        IUnityAdsListener listener = lastUnityListener();
        listener.onUnityAdsFinish("load-unity", UnityAds.FinishState.COMPLETED);
        assertEquals(before + 1, clicks("load-unity"));
        assertEquals(all + 1, clicks("all"));
        // A skipped finish is expected to add no click.
        listener.onUnityAdsFinish("load-unity", UnityAds.FinishState.SKIPPED);
        assertEquals(before + 1, clicks("load-unity"));

        // An id with no "#" or with two of them is expected to leave unityPlacement empty and show
        // nothing.
        for (String id : new String[] {"no-placement", "game#bad#id"})
        {
            AdManager.loadAd(id, main, 0L, "load-unity");
            assertEquals("", AdManager.unityPlacement);
            assertEquals(0, printed("Unity ad shown"));
        }
    }

    @Test
    public void admobPreloadIsReadyOnlyForItsActivityClassAndShowsOnce()
    {
        AdManager.setNetwork("admob");
        // An empty unit id fails to load, so nothing is ready.
        AdManager.preloadAd("", main, "pre-admob");
        assertFalse(AdManager.isAdReady(main));
        AdManager.preloadAd("pre-admob-id", main, "pre-admob");
        assertTrue(AdManager.isAdReady(main));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdManager.isAdReady(other));
        // Showing from an activity of another class is expected to do nothing and count nothing,
        // even though an ad is loaded.
        AdManager.showFromActivity(other, 0L, "pre-admob");
        assertEquals(0, printed("interstitial shown"));
        assertEquals(0, AdManager.getDailyShowCount(main, "pre-admob"));

        AdManager.showFromActivity(main, 0L, "pre-admob");
        assertEquals(1, printed("AdMob interstitial shown: pre-admob-id"));
        assertEquals(1, AdManager.getDailyShowCount(main, "pre-admob"));
        assertEquals(1, AdManager.getDailyShowCount(main, "all"));
        // Showing consumes the loaded ad, so a second show would need a new load.
        assertFalse(AdManager.isAdReady(main));
    }

    @Test
    public void facebookPreloadShowsLaterAndCreditsClicksToItsUnit() throws Exception
    {
        AdManager.setNetwork("facebook");
        AdManager.preloadAd("pre-facebook-id", main, "pre-facebook");
        assertTrue(AdManager.isAdReady(main));
        AdManager.showFromActivity(main, 0L, "pre-facebook");
        assertEquals(1, printed("Facebook interstitial shown: pre-facebook-id"));
        assertEquals(1, AdManager.getDailyShowCount(main, "pre-facebook"));
        Object ad = field(AdManager.class, "facebookAd");
        ((InterstitialAdListener) field(ad, "adListener")).onAdClicked((com.facebook.ads.Ad) ad);
        assertEquals(1, clicks("pre-facebook"));
    }

    @Test
    public void unityPreloadShowsLaterAndCreditsItsOwnUnit() throws Exception
    {
        AdManager.setNetwork("unity");
        AdManager.loadAd("no-placement", main, 0L, "load-elsewhere");
        AdManager.preloadAd("game#pre-unity", main, "pre-unity");
        IUnityAdsListener listener = lastUnityListener();
        assertTrue(AdManager.isAdReady(main));
        AdManager.showFromActivity(main, 0L, "pre-unity");
        assertEquals(1, printed("Unity ad shown: pre-unity"));
        assertEquals(1, AdManager.getDailyShowCount(main, "pre-unity"));
        long before = clicks("pre-unity");
        listener.onUnityAdsFinish("pre-unity", UnityAds.FinishState.COMPLETED);
        assertEquals(before + 1, clicks("pre-unity"));
    }

    @Test
    public void theScreenBeforeTheAdLetsItShowOnlyOnOk()
    {
        // The screen's text is read from the "jesse" setting at show time.
        prefs.edit().putString("jesse", "Ad in a moment").apply();
        AdManager.showFromActivity(main, 500L, MainActivity.UNIT);
        linux screen = Launch.openScreen(main);
        assertEquals(500L, screen.getIntent().getLongExtra("darren", 0));
        assertEquals("Ad in a moment", screen.getIntent().getStringExtra("jesse"));
        // A canceled screen must not show the ad.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(0, printed("interstitial shown"));

        AdManager.showFromActivity(main, 500L, MainActivity.UNIT);
        // finishScreen waits the 500 ms, so the screen returns RESULT_OK and the ad preloaded at
        // launch is shown.
        Launch.finishScreen(main, Launch.openScreen(main));
        assertEquals(1, printed("AdMob interstitial shown: " + MainActivity.AD_UNIT_ID));
    }

    @Test
    public void destroyAdsLeavesNoFacebookAdLoaded() throws Exception
    {
        AdManager.setNetwork("facebook");
        AdManager.preloadAd("release-id", main, "release");
        AdManager.destroyAds(main);
        // Reads "facebookAd", the ad that preloadAd created.
        assertFalse(((com.facebook.ads.InterstitialAd) field(AdManager.class, "facebookAd")).isAdLoaded());
        assertFalse(AdManager.isAdReady(main));
    }

    @Test
    public void errorsAreToastedInProd()
    {
        // With "prod" on, errors become toasts; "harilal" holds the text for a network that is not
        // known.
        prefs.edit().putBoolean("prod", true).putString("harilal", "No such network").apply();
        AdManager.setNetwork("admob");
        AdManager.loadAd("", main, 0L, "errors");
        // An empty unit id makes AdMob report ERROR_CODE_INVALID_REQUEST, and the toast is
        // expected to begin with that code.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(String.valueOf(com.google.android.gms.ads.InterstitialAd.ERROR_CODE_INVALID_REQUEST)));

        AdManager.setNetwork("elsewhere");
        AdManager.preloadAd("errors-id", main, "errors");
        assertEquals("No such network", ShadowToast.getTextOfLatestToast());
    }
}
