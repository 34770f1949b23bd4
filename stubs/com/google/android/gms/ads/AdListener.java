// Stand-in for the AdMob ad service: the callbacks that an interstitial reports; each does nothing.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdFailedToLoad(int errorCode)
    {
    }

    public void onAdLeftApplication()
    {
    }

    public void onAdOpened()
    {
    }

    public void onAdLoaded()
    {
    }

    public void onAdClosed()
    {
    }
}
