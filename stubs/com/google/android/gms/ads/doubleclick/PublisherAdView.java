// Stand-in for the Google Mobile Ads SDK (doubleclick), written from this project's calls.
// No network: loadAd fills at once and tells the listener onAdLoaded. An empty layout.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PublisherAdView extends FrameLayout
{
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request)
    {
        if (adListener != null) adListener.onAdLoaded();
    }

    public void resume() {}

    public void pause() {}
}
