/*
 * Wraps three interstitial SDKs (AdMob, Facebook Audience Network and Unity Ads) behind static
 * methods that share one set of static fields and one SharedPreferences file. init must run first,
 * since it reads the network selector strings, the request code and the date separator from
 * preferences; setNetwork then chooses the branch that later load and show calls take. An ad is
 * either loaded and shown as soon as it arrives (loadAd), or preloaded, polled with isAdReady and
 * shown by showFromActivity. Both show paths bump dated per-unit show counters and may first start
 * an activity for a result before showAd displays the ad, while click listeners bump dated click
 * counters that shouldShowInterstitial reads to cap ads per day.
 */
package com.hd.tealwallpaper.teal.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager
{
    /**
     * Read from preferences in init; passed to startActivityForResult and compared again in
     * onResult before showAd runs.
     */
    private static int requestCode;
    /**
     * Set to the unit passed to either show method; nothing in this class reads it back.
     */
    public static String placement;
    /**
     * Unit that clicks from loadAd's listeners are credited to; the listeners read it when the
     * callback fires, so a newer loadAd call redirects the clicks of an older ad.
     */
    public static String adUnit;
    /**
     * Plays the same role as adUnit for ads started through preloadAd, so preloaded and
     * self-showing ads are counted apart.
     */
    public static String lastAdUnit;
    public static String currentAdUnit;
    /**
     * Preloaded AdMob ad; isAdReady polls it and showAd shows it when useLoadedAd is false.
     */
    public static InterstitialAd googleInterstitialShared;
    /**
     * AdMob ad created by loadAd; its listener shows it as soon as it loads.
     */
    private static InterstitialAd googleInterstitial;
    private static AdRequest adRequest;
    /**
     * Selects the ad set showAd uses: true picks the loadAd objects (set by showFromCallback),
     * false picks the preloaded ones (set by showFromActivity).
     */
    private static boolean useLoadedAd;
    /**
     * Assigned only in showFromActivity, yet isAdReady and showAd use it for their toasts.
     */
    private static Context appContext;
    /**
     * Set by loadAd and preloadAd and cleared by destroyAds; toasts raised from the SDK listeners
     * use it.
     */
    private static Context context;
    /**
     * Activity of the latest load; isAdReady and showFromActivity compare its local class name
     * with the caller's, and Unity ads and the gating activity are launched from it.
     */
    private static Activity rootActivity;
    private static Activity callerActivity;
    /**
     * Must be set through setNetwork before any load, poll or show; destroyAds is the one method
     * that checks it for null.
     */
    private static String network;
    /**
     * Preloaded Facebook ad, polled by isAdReady; facebookInterstitial below is the one loadAd
     * shows on load.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * unityGameId and unityPlacement are filled by loadAd from a "gameId#placementId" string, and
     * isAdReady resets both to empty.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Counterparts filled by preloadAd; isAdReady asks Unity about unityPlacementId.
     */
    public static String unityGameIdPublic = "";
    public static String unityPlacementId = "";
    /**
     * Incremented by every loadAd and preloadAd call; isAdReady only tests it against zero.
     */
    private static int loadAttempts;
    private static String emptyString;
    private static SharedPreferences prefs;
    /**
     * Appended to logged and toasted error text.
     */
    private static String errorSuffix;
    /**
     * Fallback string for the request code when its own preference is missing.
     */
    private static String defaultValue;
    /**
     * Selector strings read from preferences; network must equal one of them exactly, after
     * lowercasing, to reach that SDK's branch.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;
    /**
     * Separator stripped from the date string to build the dated counter keys.
     */
    private static String dateDash;

    /**
     * Lowercased so that comparisons with the selector strings ignore case in the argument; a null
     * argument throws NullPointerException.
     */
    public static void setNetwork(String networkParam)
    {
        network = networkParam.toLowerCase();
    }

    /**
     * The body runs once per process: after the first call facebookNetwork holds at least the
     * empty default, so the null guard fails. Integer.parseInt throws NumberFormatException when
     * neither the stored request code nor defaultValue is numeric, and nothing here catches it.
     */
    public static void init(Activity activity)
    {
        if (facebookNetwork == null)
        {
            prefs = activity.getSharedPreferences("condemned", 0);
            loadAttempts = 0;
            emptyString = "";
            errorSuffix = prefs.getString("sudhindra", emptyString);
            defaultValue = prefs.getString("strongly", emptyString);
            facebookNetwork = prefs.getString("occurred", emptyString);
            admobNetwork = prefs.getString("oils", emptyString);
            unityNetwork = prefs.getString("dismissed", emptyString);
            requestCode = Integer.parseInt(prefs.getString("illegally", defaultValue));
            dateDash = "-";
        }
    }

    public static long getDailyShowCount(Activity activity, String adUnitParam)
    {

        // java.sql.Date.toString gives yyyy-mm-dd in the local time zone, so with dashes removed
        // the key is the prefix, eight digits and the unit, and the count starts again from 0 each
        // day; a missing key also reads as 0. dateDash is set only by init.
        String key = "permitted" + new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString) + adUnitParam;
        prefs = activity.getSharedPreferences("condemned", 0);
        return prefs.getLong(key, 0);
    }

    public static long getDailyClickCount(Activity activity, String adUnitParam)
    {

        // Same dated scheme under the click prefix; the keys are written by the click and finish
        // listeners in loadAd and preloadAd.
        String key = "yoganand" + new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString) + adUnitParam;
        prefs = activity.getSharedPreferences("condemned", 0);
        return prefs.getLong(key, 0);
    }

    public static Boolean shouldShowInterstitial(Activity activity, String adUnitParam, Long skipCount, Long interval, Long maxClicks)
    {

        // Counts every request and allows an ad after the first skipCount requests, then every interval-th one
        prefs = activity.getSharedPreferences("condemned", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // This key carries no date, so the request count keeps growing across days while the click
        // cap resets daily.
        String key = "dharmveer" + adUnitParam;
        // The counter is saved before the decision, so every call counts whether or not an ad is
        // allowed.
        Long requestCount = prefs.getLong(key, 0) + 1;
        editor.putLong(key, requestCount);
        editor.apply();
        prefs = activity.getSharedPreferences("condemned", 0);
        // Reads the day's clicks for the unit, under the dated keys that the listeners below write.
        Long clickCount = getDailyClickCount(activity, adUnitParam);
        // With skipCount 2 and interval 3: requests 1 and 2 return false, 3 gives offset 0 and
        // true, 4 and 5 give false, and 6 gives offset 3 and true. interval must be nonzero, since
        // a long remainder by zero throws ArithmeticException, and null Long arguments throw on
        // unboxing.
        Long offset = requestCount - skipCount - 1;
        // Once clickCount reaches maxClicks, the cap blocks the ad no matter where the request
        // falls in the pattern.
        if (requestCount > skipCount && offset % interval == 0 && clickCount < maxClicks)
        {
            return true;
        }

        return false;
    }

    /**
     * Points the shared state at this activity and unit, loads an ad on the selected network and
     * shows it as soon as it arrives; sessionIdParam is handed on to showFromCallback for AdMob.
     */
    public static void loadAd(String adUnitIdParam, final Activity activityParam, final Long sessionIdParam, final String adUnitParam)
    {

        prefs = activityParam.getSharedPreferences("condemned", 0);
        try
        {
            rootActivity = activityParam;
            context = activityParam;
            adUnit = adUnitParam;
            currentAdUnit = adUnitParam;
            loadAttempts++;

            if (network.equals(admobNetwork))
            {
                // Each call builds a new ad object and replaces the previous reference.
                googleInterstitial = new InterstitialAd(activityParam);
                googleInterstitial.setAdUnitId(adUnitIdParam);
                adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener()
                {

                    @Override
                    public void onAdFailedToLoad(int error)
                    {

                        // A failed load is only printed and, with the prod flag, toasted; nothing
                        // retries.
                        System.out.println(error + errorSuffix);
                        if (prefs.getBoolean("prod", false))
                        {
                            Toast.makeText(context, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication()
                    {

                        // A click is counted twice, under today's key for adUnit and under today's
                        // key for the unit name stored under "sayed"; prefs is then reread from
                        // rootActivity, which must still be set.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "yoganand" + today.replace(dateDash, emptyString) + adUnit;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = rootActivity.getSharedPreferences("condemned", 0);
                    }

                    @Override
                    public void onAdOpened()
                    { }

                    @Override
                    public void onAdLoaded()
                    {

                        // Routes through showFromCallback so the show is counted and may be gated
                        // by an activity; that call sets useLoadedAd, making showAd pick
                        // googleInterstitial.
                        if (googleInterstitial != null) {showFromCallback(rootActivity, sessionIdParam, adUnitParam);}
                    }

                    @Override
                    public void onAdClosed()
                    { }
                });
                googleInterstitial.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork))
            {
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activityParam, adUnitIdParam);
                facebookInterstitial.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("prod", false))
                        {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {

                        // The Facebook ad is shown directly on load, bypassing showFromCallback,
                        // so no show counter is incremented and no gating activity runs.
                        if (facebookInterstitial != null) {facebookInterstitial.show();}

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                        // Same double click count as the AdMob branch, under adUnit and the unit
                        // stored under "sayed".
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "yoganand" + today.replace(dateDash, emptyString) + adUnit;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = rootActivity.getSharedPreferences("condemned", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) { }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) { }

                    @Override
                    public void onInterstitialDismissed(Ad ad) { }
                });
                facebookInterstitial.loadAd();
            }
            else if (network.equals(unityNetwork))
            {
                // Unity ids come as "gameId#placementId"
                String[] unityIds = adUnitIdParam.split("#");
                unityGameId = "";
                unityPlacement = "";
                // Any other piece count leaves both ids empty and, with the prod flag, toasts a
                // message read from preferences.
                if (unityIds.length == 2)
                {
                    unityGameId = unityIds[0];
                    unityPlacement = unityIds[1];

                    // When the placement is already ready, this branch neither initializes nor
                    // shows anything.
                    if (!UnityAds.isReady(unityPlacement))
                    {
                        // The last argument, the same preference that turns on error toasts, is
                        // passed as Unity's test-mode flag.
                        UnityAds.initialize(rootActivity, unityGameId, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String placementId)
                            {
                                // Readiness events for other placements are ignored.
                                if (placementId.equals(unityPlacement))
                                {
                                    UnityAds.show(rootActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) { }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
                            {

                                // Completed and errored plays add to the same dated counters that
                                // the other SDKs' click listeners write.
                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "yoganand" + today.replace(dateDash, emptyString) + adUnit;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = rootActivity.getSharedPreferences("condemned", 0);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // Skipped ads are not counted.
                                }
                                else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "yoganand" + today.replace(dateDash, emptyString) + adUnit;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = rootActivity.getSharedPreferences("condemned", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
                            {
                                System.out.println(message);
                                if (prefs.getBoolean("prod", false))
                                {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("prod", false));
                    }
                }
                else if (prefs.getBoolean("prod", false))
                {
                    Toast.makeText(context, prefs.getString("harilal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e)
        {
            // Any exception during setup lands here, including the NullPointerException from an
            // unset network; it is printed and, with the prod flag, toasted.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad without showing it. showFromActivity later displays it through showAd with
     * useLoadedAd false. Listeners credit clicks to lastAdUnit.
     */
    public static void preloadAd(String adUnitIdParam, final Activity activityParam, final String adUnitParam)
    {

        prefs = activityParam.getSharedPreferences("condemned", 0);
        try
        {
            rootActivity = activityParam;
            context = activityParam;
            // Clicks from these listeners go to lastAdUnit, leaving adUnit to loadAd.
            lastAdUnit = adUnitParam;
            currentAdUnit = adUnitParam;
            loadAttempts++;
            if (network.equals(admobNetwork))
            {
                // Replaces any earlier preloaded ad, so isAdReady and showAd see only the latest
                // one.
                googleInterstitialShared = new InterstitialAd(activityParam);
                googleInterstitialShared.setAdUnitId(adUnitIdParam);
                adRequest = new AdRequest.Builder().build();
                googleInterstitialShared.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int error)
                    {

                        Log.e("favored", error + errorSuffix);
                        if (prefs.getBoolean("prod", false))
                        {
                            Toast.makeText(context, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication()
                    {

                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "yoganand" + today.replace(dateDash, emptyString) + lastAdUnit;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = rootActivity.getSharedPreferences("condemned", 0);
                    }

                    @Override
                    public void onAdOpened()
                    { }

                    @Override
                    public void onAdLoaded()
                    { }

                    @Override
                    public void onAdClosed()
                    { }
                });
                // Unlike loadAd's listener, a failure here is logged under a tag with errorSuffix.
                googleInterstitialShared.loadAd(adRequest);
            }
            else if (network.equals(facebookNetwork))
            {
                facebookAd = new com.facebook.ads.InterstitialAd(activityParam, adUnitIdParam);

                facebookAd.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        Log.e("favored", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("prod", false))
                        {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) { }

                    @Override
                    public void onAdClicked(Ad ad)
                    {

                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String key = "yoganand" + today.replace(dateDash, emptyString) + lastAdUnit;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);
                        editor.apply();
                        prefs = rootActivity.getSharedPreferences("condemned", 0);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) { }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) { }

                    @Override
                    public void onInterstitialDismissed(Ad ad) { }
                });

                facebookAd.loadAd();
            }
            else if (network.equals(unityNetwork))
            {
                // Unity ids come as "gameId#placementId"
                String[] unityIds = adUnitIdParam.split("#");

                unityGameIdPublic = "";
                unityPlacementId = "";
                if (unityIds.length == 2)
                {
                    unityGameIdPublic = unityIds[0];
                    unityPlacementId = unityIds[1];

                    // As in loadAd, a placement that is already ready skips initialization;
                    // showing waits for showAd.
                    if (!UnityAds.isReady(unityPlacementId))
                    {
                        UnityAds.initialize(rootActivity, unityGameIdPublic, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(String placementId) { }

                            @Override
                            public void onUnityAdsStart(String placementId) { }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
                            {

                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "yoganand" + today.replace(dateDash, emptyString) + lastAdUnit;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = rootActivity.getSharedPreferences("condemned", 0);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // Skipped ads are not counted.
                                }
                                else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String key = "yoganand" + today.replace(dateDash, emptyString) + lastAdUnit;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    key = "yoganand" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);
                                    editor.apply();
                                    prefs = rootActivity.getSharedPreferences("condemned", 0);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
                            {
                                System.out.println(message);
                                if (prefs.getBoolean("prod", false))
                                {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("prod", false));
                    }
                }
            }
            else
            {
                // Reached only for a network matching no selector; a bad Unity id string here
                // fails silently.
                if (prefs.getBoolean("prod", false))
                {
                    Toast.makeText(context, context.getSharedPreferences("condemned", 0).getString("harilal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("favored", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded ad can be shown in this activity, returning false when there
     * is no root or caller activity, when the caller's class differs, or when no load has run yet.
     */
    public static boolean isAdReady(Activity activity)
    {

        boolean retVal = false;
        if (rootActivity == null) { return retVal; }
        if (activity == null) { return retVal; }

        prefs = activity.getSharedPreferences("condemned", 0);
        // Comparison is by local class name, so a new instance of the same activity class still
        // passes.
        if (!rootActivity.getLocalClassName().equals(activity.getLocalClassName()))
        {
            return retVal;
        }

        try
        {
            if (loadAttempts == 0){return retVal;}

            if (network.equals(admobNetwork))
            {
                if (googleInterstitialShared == null) { return retVal; }
                retVal = googleInterstitialShared.isLoaded();
            }
            else if (network.equals(facebookNetwork))
            {
                if (facebookAd == null) { return retVal; }
                retVal = facebookAd.isAdLoaded();
            }
            else if (network.equals(unityNetwork))
            {
                // Clears the loadAd Unity ids, and readiness is asked only for the preloaded
                // placement.
                unityGameId = "";
                unityPlacement = "";
                retVal = UnityAds.isReady(unityPlacementId);
            }
            else if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(appContext, prefs.getString("harilal", emptyString), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Log.e("favored", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return retVal;
    }

    /**
     * Shows the preloaded ad for this unit, first counting the show and, for a nonzero session id,
     * going through the gating activity.
     */
    public static void showFromActivity(Activity activityParam, long sessionIdParam, String adUnitParam)
    {

        prefs = activityParam.getSharedPreferences("condemned", 0);
        useLoadedAd = false;
        try
        {
            callerActivity = activityParam;
            appContext = activityParam.getApplicationContext();
            // A null rootActivity, before any load or after destroyAds, throws here and is caught
            // and logged below.
            if (!rootActivity.getLocalClassName().equals(callerActivity.getLocalClassName()))
            {
                if (prefs.getBoolean("prod", false))
                {
                    Toast.makeText(appContext, prefs.getString("libyan", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            placement = adUnitParam;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // These dated show keys are what getDailyShowCount reads; the second counter uses the
            // unit name stored under "sayed".
            String key = "permitted" + today.replace(dateDash, emptyString) + adUnitParam;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            key = "permitted" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            editor.apply();
            prefs = activityParam.getSharedPreferences("condemned", 0);
            // A nonzero session id defers the ad: the activity is started for a result, and the ad
            // appears only if onResult later gets requestCode with RESULT_OK. Zero shows at once.
            if (sessionIdParam != 0)
            {
                Intent intent = new Intent(appContext, linux.class);
                intent.putExtra("darren", sessionIdParam);
                intent.putExtra("jesse",prefs.getString("jesse", emptyString));
                callerActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showAd();
            }
        }
        catch (Exception e)
        {
            Log.e("favored", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }//end of showFromActivity
    /**
     * Counts and shows the ad that loadAd just loaded, with the same session gating as
     * showFromActivity but launched from rootActivity.
     */
    public static void showFromCallback(Activity activityParam, long sessionIdParam, String adUnitParam)
    {

        prefs = activityParam.getSharedPreferences("condemned", 0);
        useLoadedAd = true;
        try
        {
            placement = adUnitParam;
            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            String key = "permitted" + today.replace(dateDash, emptyString) + adUnitParam;
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            key = "permitted" + today.replace(dateDash, emptyString) + prefs.getString("sayed", emptyString);
            editor.putLong(key, prefs.getLong(key, 0) + 1);
            editor.apply();
            prefs = activityParam.getSharedPreferences("condemned", 0);
            if (sessionIdParam != 0)
            {
                // Before the gating activity starts, the "stacy" preference is overwritten with
                // the value under "thankful".
                prefs.edit().putString("stacy", prefs.getString("thankful", emptyString)).apply();
                Intent intent = new Intent(context, linux.class);
                intent.putExtra("darren", sessionIdParam);
                intent.putExtra("jesse",prefs.getString("jesse", emptyString));
                rootActivity.startActivityForResult(intent, requestCode);
            }
            else
            {
                showAd();
            }
        }
        catch (Exception e)
        {
            // Failures here are toasted with the prod flag but neither printed nor logged.
            if (prefs.getBoolean("prod", false)) { Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show(); }
        }
    }//end of showFromCallback

    /**
     * AdMob objects are only dereferenced, while Facebook ads are destroyed. The static references
     * themselves stay set in the Facebook branch. The activities held for loads and shows are
     * released, so a finished activity is not kept.
     */
    public static void destroyAds(Activity activityParam)
    {

        try
        {
            rootActivity = null;
            context = null;
            callerActivity = null;
            // With network never set, only the activity references are released.
            if (network != null)
            {
                if (network.equals(admobNetwork))
                {
                    if (googleInterstitialShared != null)
                    {
                        googleInterstitialShared = null;
                    }
                    if (googleInterstitial != null)
                    {
                        googleInterstitial = null;
                    }
                }
                else if (network.equals(facebookNetwork))
                {
                    if (facebookAd != null)
                    {
                        facebookAd.destroy();
                    }
                    if (facebookInterstitial != null)
                    {
                        facebookInterstitial.destroy();
                    }
                }
                else if (network.equals(unityNetwork))
                {
                    // nothing to release for Unity
                }
                else if (prefs.getBoolean("prod", false))
                {
                    // Unknown selector: nothing is released and, with the prod flag, a message
                    // from preferences is toasted.
                    Toast.makeText(activityParam, prefs.getString("harilal", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("favored", e.getMessage());
            if (prefs.getBoolean("prod", false)) { Toast.makeText(activityParam, e.getMessage(), Toast.LENGTH_LONG).show(); }
        }
    }//end of destroyAds
    /**
     * A cancelled or other result, or a different request code, drops the ad without showing it.
     */
    static void onResult(int requestCodeParam, int resultCode, Intent data)
    {

            if (requestCodeParam == requestCode && resultCode == Activity.RESULT_OK)
            {
                showAd();
            }
    }

    /**
     * Displays the ad chosen by network and useLoadedAd, relying on prefs and the static ad
     * objects left by the last load and show calls.
     */
    static void showAd()
    {
        try
        {
            // Each branch that shows writes this value under "stacy" right before the show call.
            String dutyValue = prefs.getString("duty", emptyString);
            if (network.equals(admobNetwork))
            {
                if (useLoadedAd)
                {
                    // A null ad object skips the show silently.
                    if (googleInterstitial != null)
                    {
                        prefs.edit().putString("stacy", dutyValue).apply();
                        googleInterstitial.show();
                    }
                }
                else if (googleInterstitialShared != null)
                {
                    prefs.edit().putString("stacy", dutyValue).apply();
                    googleInterstitialShared.show();
                }
            }
            else if (network.equals(facebookNetwork))
            {
                if (useLoadedAd)
                {
                    if (facebookInterstitial != null)
                    {
                        prefs.edit().putString("stacy", dutyValue).apply();
                        facebookInterstitial.show();
                    }
                }
                else
                {
                    if (facebookAd != null)
                    {
                        prefs.edit().putString("stacy", dutyValue).apply();
                        facebookAd.show();
                    }
                }
            }
            else if (network.equals(unityNetwork))
            {
                // Unity has no readiness check here; the placement id chosen by useLoadedAd goes
                // straight to UnityAds.show on rootActivity.
                if (useLoadedAd)
                {
                    prefs.edit().putString("stacy", dutyValue).apply();
                    UnityAds.show(rootActivity, unityPlacement);
                }
                else
                {
                    prefs.edit().putString("stacy", dutyValue).apply();
                    UnityAds.show(rootActivity, unityPlacementId);
                }
            }
            else if (prefs.getBoolean("prod", false))
            {
                // Unknown selector toasts through appContext, which only showFromActivity sets.
                Toast.makeText(appContext, prefs.getString("harilal", emptyString), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            Log.e("favored", e.getMessage());
            if (prefs.getBoolean("prod", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
