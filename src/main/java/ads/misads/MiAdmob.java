/*
 * Serves AdMob banner and interstitial ads through the shared ad interface. Every operation is
 * gated by the inherited weights pesoBanner and pesoInterst, and a non-positive weight turns that
 * format into a no-op. Interstitials rotate through the given ad unit keys. cargaInterst fills one
 * slot of interst, records it in lastIndexLoaded and advances indexACargar cyclically, and
 * muestraInterst shows the slot in lastIndexLoaded and then loads the next one. The banner is
 * built once, follows the activity's resume and pause, and is freed only by onDestroy for its
 * creator. Video, rewarded video, more apps and offerwall report false or zero.
 */
package ads.misads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/*
        ADMOB.
        hashKey=null    -> Se emplea key real.
        hashKey!=null   -> Se emplea modo debug para el dispositivo del hash.
 */
public class MiAdmob extends InterfazPubli
{
    private static final boolean DEBUG = false;
    private static final String HASH_SAMSUNG_S3 = "E73715AE371E1135CC47125A901D602A";
    private static final String HASH_SAMSUNG_MINI = "ED54A397201A68F432538E2F43DD2F5A";
    private static final String HASH_SAMSUNG_S5 = "FCB732A0C9BBD1CEF80FEA48A7C32FE9";
    private static final String HASH_MI_SAMSUNG_S6 = "60E3CA5ECCAFA56E118787DC13152599";
    private static final String HASH_LENOVO = "63EDBE1A913DF4FF4B6412AB610E7BFD";
    private static final String HASH_SONORA = "3352594924F5673B53527DFB2C980AA9";
    private static final String HASH_SONY = "566608AFD299A341A9C44199827F6E28";
    private static final String HASH_NEXUS_4 = "7E1B478823D72F1C5E24B4A8D03110B1";
    private static final String HASH_NEXUS_5 = "CD876634FE70B7DF22F0E90E47F3381C";
    private static final String HASH_TABLET_SAMSUNG="05092B8E11E28E402B5A684905C6939F";
    private static final String CURRENT_HASH=DEBUG?null:null;

    //MIEMBROS///////////////////////////////////////////////////
    private boolean bannerReady=false;
    private AdView banner = null;
    private Object avCreator=null;

    /**
     * With a null hash the request is a plain one; otherwise that device hash is registered as a
     * test device, so the SDK serves test ads to it.
     */
    private AdRequest getAdRequest(String hash)
    {
        return hash==null?new AdRequest.Builder().build():new AdRequest.Builder().addTestDevice(hash).build();
    }

    /**
     * Set only when at least one weight is positive, and passed to every banner and interstitial
     * request.
     */
    private String hashKey;
    /**
     * Slot of interst that the next cargaInterst call will fill; it wraps back to 0 after the last
     * slot.
     */
    private int indexACargar=0;

    //CONSTRUCTOR////////////////////////////////////////////////

    private String keyBanner;
    /**
     * Parallel to interst: slot i always loads with key i.
     */
    private String[] keyInterst;
    private InterstitialAd[] interst;
    /**
     * Slot of the most recent load request, which is read by interstEstaListo and muestraInterst.
     */
    private int lastIndexLoaded;

    public MiAdmob(Activity act, ManagerPubli managerPubli, String pesos, String[] keyInters, String keyBanner, String hashKey)
    {
        super(act, managerPubli, pesos);

        // When both weights are non-positive nothing is stored, so interst stays null and every
        // interstitial method returns false or does nothing.
        if(pesoInterst>0 || pesoBanner>0)
        {
            this.hashKey=hashKey;

            // keyBanner must be assigned before creaBanner runs, because the AdView takes it as
            // its ad unit id.
            if (keyBanner != null && pesoBanner > 0)
            {
                this.keyBanner = keyBanner;
                creaBanner();
            }

            if(keyInters!=null && pesoInterst>0)
            {
                keyInterst = keyInters;
                // Allocates one slot per key; the first load then goes into slot 0.
                interst = new InterstitialAd[keyInterst.length];
                cargaInterst();
            }
        }
    }

    //METODOS INTERFAZ///////////////////////////////////////////////////////////////

    public AdView creaBanner(Object obj, boolean yCarga)
    {
        // Only the first call builds the view, and later calls return the existing banner and
        // ignore obj and yCarga. obj is kept in avCreator so that onDestroy frees the banner only
        // for that object.
        if(banner==null)
        {
            avCreator=obj;
            banner = new AdView(activityIni);
            banner.setAdSize(AdSize.SMART_BANNER);
            banner.setAdUnitId(keyBanner);
            banner.setBackgroundColor(Color.BLACK);
            banner.setVisibility(View.VISIBLE);
            // The listener keeps bannerReady in step with the outcome of the last load, and
            // bannerEstaListo reads that flag.
            banner.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded() {bannerReady=true;}

                @Override
                public void onAdFailedToLoad(int errorCode) {bannerReady=false;}

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdClosed() {}

                @Override
                public void onAdLeftApplication() {}
            });
            // With yCarga false the view is returned without a request, so bannerReady stays
            // false.
            if(yCarga) banner.loadAd(getAdRequest(hashKey));
        }
        return banner;
    }
    @Override
    public boolean interstEstaListo()
    {
        // Checks only the slot of the most recent load request, not any earlier slot.
        return pesoInterst<=0||interst==null?false:interst[lastIndexLoaded].isLoaded();
    }

    @Override
    public boolean muestraInterst(Activity act, boolean yCarga)
    {
        if(pesoInterst<=0||interst==null) return false;

        // Example with keys A and B: the constructor loads slot 0 with A, then sets
        // lastIndexLoaded=0 and indexACargar=1. This call shows slot 0 and loads slot 1 with B,
        // setting lastIndexLoaded=1 and indexACargar=0. The next show uses slot 1 and reloads slot
        // 0 with A.
        interst[lastIndexLoaded].show();
        cargaInterst();
        return true;
    }

    @Override
    public void cargaInterst()
    {
        if(pesoInterst>0 && interst!=null)
        {
            AdRequest adRequest = getAdRequest(hashKey);
            // Each load builds a new InterstitialAd on curAct, the activity current at load time,
            // and replaces whatever the slot held.
            interst[indexACargar] = new InterstitialAd(curAct);
            // The callbacks are empty, because readiness is polled through isLoaded.
            interst[indexACargar].setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {

                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {

                }

                @Override
                public void onAdOpened()
                {

                }

                @Override
                public void onAdClosed()
                {

                }

                @Override
                public void onAdLeftApplication()
                {

                }
            });
            interst[indexACargar].setAdUnitId(keyInterst[indexACargar]);
            interst[indexACargar].loadAd(adRequest);
            lastIndexLoaded=indexACargar;
            // Pre-increment, then wrap. With 3 keys and index 2 the index becomes 3, which equals
            // the length, so it resets to 0.
            indexACargar=(++indexACargar)==interst.length?0:indexACargar;
        }
    }
    @Override
    public void refrescaInterst()
    {
        // A refresh just starts another load in the next slot.
        cargaInterst();
    }

    @Override
    public boolean moreAppsEstaListo()
    {
        return false;
    }

    @Override
    public void cargaMoreApps()
    {
    }

    @Override
    public boolean muestraMoreApps(Activity act, boolean yCarga)
    {
        return false;
    }

    @Override
    public boolean bannerEstaListo()
    {
        return pesoBanner<=0?false:bannerReady;
    }

    @Override
    public void creaBanner()
    {
        // Passes curAct as the creator, so onDestroy with that same activity frees the banner.
        if(pesoBanner>0) creaBanner(curAct,true);
    }

    @Override
    public View getBanner()
    {
        if(pesoBanner<=0) return null;
        // Makes the banner visible again, undoing any earlier escondeBanner.
        if(banner!=null) muestraBanner();
        return banner;
    }

    @Override
    public void muestraBanner()
    {
        if(pesoBanner>0 && banner!=null) banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void escondeBanner()
    {
        // GONE also removes the banner from the layout, not only from view.
        if(pesoBanner>0 && banner!=null) banner.setVisibility(View.GONE);
    }

    @Override
    public boolean videoEstaListo()
    {
        return false;
    }

    @Override
    public void cargaVideo()
    {

    }

    @Override
    public boolean muestraVideo(boolean yCarga, String callerId)
    {
        return false;
    }

    @Override
    public boolean rewardedVideoEstaListo()
    {
        return false;
    }

    @Override
    public void cargaRewardedVideo()
    {

    }

    @Override
    public boolean muestraRewardedVideo(boolean yCarga, String callerId)
    {
        return false;
    }

    @Override
    public float getTotalRecompensaVideo()
    {
        return 0;
    }

    @Override
    public boolean offerwallEstaListo()
    {
        return false;
    }

    @Override
    public void cargaOfferwall()
    {

    }

    @Override
    public boolean muestraOfferwall(Activity act, boolean yCarga, String callerId)
    {
        return false;
    }

    @Override
    public float pideOfferwallCredits()
    {
        return 0;
    }

    @Override
    public float getTotalRecompensaOfferwall()
    {
        return 0;
    }

    //METODOS ACTIVITY///////////////////////////////////////////////////////////////

    @Override
    public void onResume(Activity act)
    {
        super.onResume(act);
        // Forwards the lifecycle to the AdView so it can resume its refresh.
        if(banner!=null) banner.resume();
    }

    @Override
    public void onPause(Activity act)
    {
        if(banner!=null) banner.pause();
    }

    @Override
    public void onStop(Activity act)
    {
    }

    @Override
    public void onDestroy(Activity act)
    {
        // The check compares by reference. Clearing banner lets a later creaBanner build a fresh
        // view.
        if(act==avCreator && banner!=null)
        {
            banner.destroy();
            banner=null;
            avCreator=null;
        }
    }

    @Override
    public boolean onBackPressed(Activity act)
    {
        return false;
    }
}
