// Stand-in for the Google Mobile Ads SDK (doubleclick), written from this project's calls: the
// AdView stand-in, an empty layout that is filled at once.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView
{
    public PublisherAdView(Context context)
    {
        super(context);
    }
}
