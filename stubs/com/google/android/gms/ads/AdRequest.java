// Stand-in for the Google Mobile Ads SDK, written from this project's calls. No network.
package com.google.android.gms.ads;

public class AdRequest
{
    private AdRequest() {}

    public static class Builder
    {
        /**
         * The device id is ignored in this stub; the real builder records it so that device gets
         * test ads.
         */
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
