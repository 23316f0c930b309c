// Stand-in for the Google Mobile Ads SDK (doubleclick), written from this project's calls: the
// InterstitialAd stand-in, so its shows count in InterstitialAd.shown too.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd
{
    public PublisherInterstitialAd(Context context)
    {
        super(context);
    }
}
