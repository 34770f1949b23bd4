// Stand-in for the AdMob ad service: loads at once, on the calling thread, and shows by printing a line.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    /** The code reported when a load is asked for with no ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        if (adUnitId == null || adUnitId.isEmpty())
        {
            adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded)
        {
            return;
        }
        loaded = false;
        System.out.println("AdMob interstitial shown: " + adUnitId);
        adListener.onAdOpened();
    }
}
