// Stand-in for the Google Mobile Ads SDK, written from this project's calls. No network:
// loadAd fills at once; show counts the show in InterstitialAd.shown, unloads the ad and tells
// the listener it opened and closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    /** Shows of all interstitials in this process; tests may reset it. */
    public static int shown = 0;

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request)
    {
        loaded = true;
        if (adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() { return loaded; }

    /**
     * Here onAdClosed follows onAdOpened at once, while the real interstitial calls it only when
     * the user dismisses the full-screen ad.
     */
    public void show()
    {
        if (!loaded) return;
        loaded = false;
        shown++;
        if (adListener != null)
        {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
