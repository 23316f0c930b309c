// Stand-in for the Google Mobile Ads SDK, written from this project's calls. No network.
package com.google.android.gms.ads;

public final class AdSize
{
    /**
     * This stub's size carries no width or height, unlike the real SMART_BANNER.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
