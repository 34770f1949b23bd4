// Stand-in for the Facebook ad service: loads at once, on the calling thread, and shows by printing a line.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    /**
     * The context is ignored in this stub; the real Facebook InterstitialAd uses it to load and
     * show the ad.
     */
    public InterstitialAd(Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd()
    {
        if (placementId == null || placementId.isEmpty())
        {
            adListener.onError(this, new AdError("No placement id"));
            return;
        }
        loaded = true;
        adListener.onAdLoaded(this);
    }

    public boolean isAdLoaded()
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
        System.out.println("Facebook interstitial shown: " + placementId);
        adListener.onInterstitialDisplayed(this);
    }

    public void destroy()
    {
        loaded = false;
    }
}
