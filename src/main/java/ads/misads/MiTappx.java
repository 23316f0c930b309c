/*
 * Serves banner and interstitial ads through the Tappx library, which hands back Google publisher
 * ad objects. The constructor stores the key and, for each format with a positive weight,
 * configures the first interstitial or creates the banner. Showing an interstitial immediately
 * configures a replacement on the given activity. The readiness and show paths swallow library
 * exceptions and report false. The banner is created once and starts hidden, appears through
 * getBanner or muestraBanner, follows the activity's resume and pause, and is destroyed only by
 * onDestroy for activityIni.
 */
package ads.misads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.tappx.TAPPXAdBanner;
import com.tappx.TAPPXAdInterstitial;

public class MiTappx extends InterfazPubli
{
    //MIEMBROS///////////////////////////////////////////////////
    private PublisherInterstitialAd adInterstitial=null;
    private PublisherAdView adBanner=null;
    /**
     * Updated only by the banner listener, and read by bannerEstaListo.
     */
    private boolean bannerReady=false;

    //CONSTRUCTOR////////////////////////////////////////////////

    private String tappxKey;

    public MiTappx(Activity act, ManagerPubli managerPubli, String pesos, String tappxKey)
    {
        super(act, managerPubli, pesos);

        if(pesoInterst>0 || pesoBanner>0)
        {
            // tappxKey is stored before the calls below because every Configure and BasicRequest
            // call uses it.
            this.tappxKey=tappxKey;
            if(pesoInterst>0) cargaInterst();
            if(pesoBanner>0) creaBanner();
        }
    }

    //METODOS INTERFAZ///////////////////////////////////////////////////////////////

    @Override
    public boolean interstEstaListo()
    {
        if (pesoInterst <= 0) return false;
        try
        {
            // The ad stays null until cargaInterst has run. Any library exception falls through to
            // false, so a failure reads as not ready.
            return adInterstitial != null?adInterstitial.isLoaded():false;
        }
        catch(Exception ex)
        {
            //Se ignoran las excepciones de la libreria de TapPX
        }
        return false;
    }

    @Override
    public boolean muestraInterst(Activity act, boolean yCarga)
    {
        if (pesoInterst <= 0) return false;
        try
        {
            if (adInterstitial != null)
            {
                TAPPXAdInterstitial.Show(adInterstitial);
                // The replacement is configured on the act passed in, not on curAct. If Show
                // throws, the old reference is kept and false is returned.
                adInterstitial = TAPPXAdInterstitial.Configure(act, tappxKey, null);
                return true;
            }
        }
        catch(Exception ex)
        {
            //Se ignoran las excepciones de la libreria de TapPX
        }
        return false;
    }

    @Override
    public void cargaInterst()
    {
        if (pesoInterst > 0)
        {
            // Each call replaces the current interstitial object with a newly configured one for
            // curAct.
            adInterstitial = TAPPXAdInterstitial.Configure(curAct, tappxKey, null);
        }
    }

    /**
     * Does nothing here; new interstitials come only from the constructor, cargaInterst and
     * muestraInterst.
     */
    @Override
    public void refrescaInterst()
    {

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
    public void creaBanner()
    {
        // The null check turns repeat calls into no-ops until onDestroy clears adBanner.
        if(pesoBanner>0 && adBanner==null)
        {
            adBanner=TAPPXAdBanner.BasicRequest(curAct,tappxKey, new AdListener()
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
            // The banner is hidden right after creation, so the caller must use getBanner or
            // muestraBanner to display it.
            escondeBanner();
        }
    }

    @Override
    public boolean bannerEstaListo()
    {
        return pesoBanner<=0?false:bannerReady;
    }

    @Override
    public View getBanner()
    {
        if(pesoBanner<=0) return null;
        if(adBanner!=null) adBanner.setVisibility(View.VISIBLE);
        return adBanner;
    }

    @Override
    public void muestraBanner()
    {
        // No weight check is needed, because adBanner only exists when creaBanner passed its
        // weight check.
        if(adBanner!=null) adBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void escondeBanner()
    {
        if(adBanner!=null) adBanner.setVisibility(View.GONE);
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
        // Resume and pause go through the library's static helpers rather than the view itself.
        if(adBanner!=null) TAPPXAdBanner.Resume(adBanner);
    }

    @Override
    public void onPause(Activity act)
    {
        if(adBanner!=null) TAPPXAdBanner.Pause(adBanner);
    }

    @Override
    public void onStop(Activity act)
    {
    }

    @Override
    public void onDestroy(Activity act)
    {
        // Only the activity the banner was made for frees it.
        if(act==activityIni && adBanner!=null)
        {
            adBanner.destroy();
            // Clearing the field lets a later creaBanner build a new banner.
            adBanner=null;
        }
    }

    @Override
    public boolean onBackPressed(Activity act)
    {
        return false;
    }
}
