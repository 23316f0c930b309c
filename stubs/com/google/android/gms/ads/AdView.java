// Stand-in for the Google Mobile Ads SDK, written from this project's calls. No network:
// loadAd fills at once and tells the listener onAdLoaded. The view itself is an empty layout.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request)
    {
        if (!destroyed && adListener != null) adListener.onAdLoaded();
    }

    /**
     * Both do nothing in this stub; the real view pauses and resumes its ad refreshing.
     */
    public void resume() {}

    public void pause() {}

    public void destroy() { destroyed = true; }
}
