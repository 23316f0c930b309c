/*
 * Serves Unity Ads full-screen videos for the interstitial, video and rewarded video formats. The
 * interstitial and plain video formats use the SVIDEO placement, and rewarded video uses RVIDEO.
 * The SDK is initialised once in the constructor, with an inner listener, when any of those three
 * weights is positive. Readiness is polled from UnityAds.isReady, so the load methods do nothing
 * beyond their weight check. Before each show the static lastVideoType records the placement, and
 * the finish callback uses it to tell managerPubli whether a rewarded video completed. Banner,
 * more apps and offerwall calls are inert.
 */
package ads.misads;

import android.app.Activity;
import android.view.View;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MiUnityAds extends InterfazPubli
{
    /**
     * Only the finish callback acts; the other callbacks are empty.
     */
    private class MiIUnityAdsListener implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String s)
        {
        }

        @Override
        public void onUnityAdsStart(String s)
        {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
        {
            // A finish after a plain video or an interstitial sends nothing, because lastVideoType
            // is then SVIDEO. Before the first show it is empty and matches neither placement.
            if(lastVideoType.equals(RVIDEO))
            {
                //0: video recompensado completado, 1: no completado
                if(finishState== UnityAds.FinishState.COMPLETED) managerPubli.distribuyeMensaje(0, "");
                else managerPubli.distribuyeMensaje(1, "");
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
        {
        }
    }

    /**
     * Preference key read by getTotalRecompensaVideo; this class only reads it.
     */
    private static final String UNITY_ADS_VIDEO_CREDITS="unity_ads_video_credits";
    private static final String SVIDEO ="defaultZone";
    private static final String RVIDEO ="rewardedVideoZone";

    /**
     * Static, so it is shared by every instance and holds the placement of the latest show from
     * any of them.
     */
    private static String lastVideoType="";

    //MIEMBROS///////////////////////////////////////////////////
    private MiIUnityAdsListener mual;

    //CONSTRUCTOR////////////////////////////////////////////////
    public MiUnityAds(Activity act, ManagerPubli managerPubli, String pesos, String gameId)
    {
        super(act, managerPubli, pesos);
        if(pesoInterst>0 || pesoVideo >0 || pesoRewVideo >0)
        {
            mual = new MiIUnityAdsListener();
            // The last argument turns the SDK's test mode off.
            UnityAds.initialize(act, gameId, mual, false);
        }
    }

    //METODOS INTERFAZ///////////////////////////////////////////////////////////////
    @Override
    public boolean interstEstaListo()
    {
        // Delegates to videoEstaListo, which also accepts a positive pesoInterst, so this works
        // even when pesoVideo is 0.
        return pesoInterst<=0?false:videoEstaListo();
    }

    @Override
    public boolean muestraInterst(Activity act, boolean yCarga)
    {
        return pesoInterst<=0?false:muestraVideo(yCarga, "showInterst");
    }

    @Override
    public void cargaInterst()
    {
        if (pesoInterst > 0)
        {
            cargaVideo();
        }
    }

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
    public boolean bannerEstaListo()
    {
        return false;
    }

    @Override
    public void creaBanner()
    {
    //nothing
    }

    @Override
    public View getBanner()
    {
        return null;
    }

    @Override
    public void muestraBanner()
    {
        //nothing
    }

    @Override
    public void escondeBanner()
    {
        //nothing
    }

    @Override
    public boolean videoEstaListo()
    {
        // Either weight enables the SVIDEO placement. For example, pesoVideo=0 and pesoInterst=2
        // still polls the SDK.
        return pesoVideo <= 0 && pesoInterst <= 0 ? false : UnityAds.isReady(SVIDEO);
    }

    @Override
    public void cargaVideo()
    {
        // Nothing is requested here, and readiness comes solely from isReady.
        if (pesoVideo <= 0 && pesoInterst <= 0) return;
        //nothing
    }

    @Override
    public boolean muestraVideo(boolean yCarga, String callerId)
    {
        if( (pesoVideo<=0 && pesoInterst<=0) || !UnityAds.isReady(SVIDEO)) return false;
        // Must be set before show, so that the finish callback sees the right placement.
        lastVideoType=SVIDEO;
        // Always shows on curAct; any activity passed to muestraInterst is not used.
        UnityAds.show(curAct, SVIDEO);
        return true;
    }

    @Override
    public boolean rewardedVideoEstaListo()
    {
        return pesoRewVideo <=0?false:UnityAds.isReady(RVIDEO);
    }

    @Override
    public void cargaRewardedVideo()
    {
        if(pesoRewVideo <=0) return;
        //nothing
    }

    @Override
    public boolean muestraRewardedVideo(boolean yCarga, String callerId)
    {
        if(pesoRewVideo <=0 || !UnityAds.isReady(RVIDEO)) return false;
        // Marks this show as rewarded, so the finish callback sends message 0 on COMPLETED and 1
        // otherwise.
        lastVideoType=RVIDEO;
        UnityAds.show(curAct,RVIDEO);
        return true;
    }


    @Override
    public float getTotalRecompensaVideo()
    {
        // Returns the stored total from the inherited sharedPrefs, or 0 when the key is absent.
        return sharedPrefs.getFloat(UNITY_ADS_VIDEO_CREDITS,0F);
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
        return 0F;
    }

    @Override
    public float getTotalRecompensaOfferwall()
    {
        return 0F;
    }

    //METODOS ACTIVITY///////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Activity act)
    {
    }

    @Override
    public void onStart(Activity act)
    {
    }

    @Override
    public void onResume(Activity act)
    {
    }

    @Override
    public void onPause(Activity act)
    {
    }

    @Override
    public void onStop(Activity act)
    {

    }

    @Override
    public void onDestroy(Activity act)
    {

    }

    @Override
    public boolean onBackPressed(Activity act)
    {
        return false;
    }
}
