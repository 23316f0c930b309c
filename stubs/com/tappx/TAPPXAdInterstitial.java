// Stand-in for the Tappx SDK, written from this project's calls. No network: the interstitial
// is a PublisherInterstitialAd stand-in that is loaded at once (its shows are counted there).
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class TAPPXAdInterstitial
{
    public static PublisherInterstitialAd Configure(Activity act, String key, AdListener listener)
    {
        PublisherInterstitialAd ad = new PublisherInterstitialAd(act);
        ad.setAdUnitId(key);
        ad.setAdListener(listener);
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    public static void Show(PublisherInterstitialAd ad)
    {
        if (ad != null) ad.show();
    }
}
