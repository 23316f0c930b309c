// Stand-in for the Tappx SDK, written from this project's calls. No network: the banner is a
// PublisherAdView stand-in that is loaded at once.
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class TAPPXAdBanner
{
    public static PublisherAdView BasicRequest(Activity act, String key, AdListener listener)
    {
        PublisherAdView view = new PublisherAdView(act);
        view.setAdUnitId(key);
        view.setAdListener(listener);
        view.loadAd(new AdRequest.Builder().build());
        return view;
    }

    public static void Pause(PublisherAdView view)
    {
        if (view != null) view.pause();
    }

    public static void Resume(PublisherAdView view)
    {
        if (view != null) view.resume();
    }
}
