// Stand-in for the Unity ad service: placements become ready at initialize, on the calling thread, and
// a show prints a line and completes at once.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityAds
{
    public enum FinishState
    {
        COMPLETED, SKIPPED, ERROR
    }

    public enum UnityAdsError
    {
        INVALID_ARGUMENT, SHOW_ERROR
    }

    private static final Set<String> placements = new LinkedHashSet<String>();
    private static final Set<String> readyPlacements = new LinkedHashSet<String>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<IUnityAdsListener>();

    public static boolean isReady(String placementId)
    {
        // Unlike the real UnityAds, where isReady only queries, this stub records each placement
        // asked about; initialize then readies exactly those, so a placement becomes ready only if
        // isReady saw it first.
        placements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode)
    {
        listeners.add(listener);
        if (gameId == null || gameId.isEmpty())
        {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
            return;
        }
        for (String placementId : new ArrayList<String>(placements))
        {
            readyPlacements.add(placementId);
            for (IUnityAdsListener kept : new ArrayList<IUnityAdsListener>(listeners))
            {
                kept.onUnityAdsReady(placementId);
            }
        }
    }

    public static void show(Activity activity, String placementId)
    {
        if (!readyPlacements.contains(placementId))
        {
            for (IUnityAdsListener kept : new ArrayList<IUnityAdsListener>(listeners))
            {
                kept.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            }
            return;
        }
        System.out.println("Unity ad shown: " + placementId);
        for (IUnityAdsListener kept : new ArrayList<IUnityAdsListener>(listeners))
        {
            kept.onUnityAdsStart(placementId);
        }
        for (IUnityAdsListener kept : new ArrayList<IUnityAdsListener>(listeners))
        {
            kept.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
