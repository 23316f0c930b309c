// Stand-in for the Unity Ads SDK, written from this project's calls. No network: every
// placement is ready once initialized; show counts the show in UnityAds.shown and tells the
// listener it started and finished COMPLETED.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds
{
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    /** Shows in this process; tests may reset it. */
    public static int shown = 0;

    private static boolean initialized = false;
    private static IUnityAdsListener listener;

    private UnityAds() {}

    public static void initialize(Activity act, String gameId, IUnityAdsListener adsListener, boolean testMode)
    {
        listener = adsListener;
        initialized = true;
    }

    public static boolean isReady(String placementId)
    {
        return initialized;
    }

    /**
     * Unity Ads reports the finish after the ad plays, maybe SKIPPED or ERROR; here it comes at
     * once as COMPLETED.
     */
    public static void show(Activity act, String placementId)
    {
        if (!initialized) return;
        shown++;
        if (listener != null)
        {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
