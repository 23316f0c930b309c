/*
 * Defines what every ad provider supplies: readiness, loading and showing for each format, plus
 * activity lifecycle hooks that ManagerPubli forwards to it. The constructor parses the provider's
 * weight string once into per-format fields, and ManagerPubli reads those fields directly when it
 * picks a provider. curAct follows the activity resumed last, so subclasses can show ads over it.
 */
package ads.misads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Base of every ad provider. The weight string (see HacePesos) gives each format a weight; a
 * format with weight 0 or less is not offered by the provider.
 */
public abstract class InterfazPubli
{
    /**
     * These values are field positions in the weight string and indexes into HacePesos's array, so
     * they must keep HacePesos's order.
     */
    public static final int INTERST = 0, MORE_APPS = 1, BANNER = 2, VIDEO = 3, REW_VIDEO = 4, OFFERWALL = 5;
    /**
     * Sets the length of HacePesos's array, and so the number of fields in every weight string.
     */
    static final int NUM_FORMATOS = 6;

    //MIEMBROS///////////////////////////////////////////////////
    protected int pesoInterst, pesoBanner, pesoVideo, pesoRewVideo;
    protected Activity activityIni;
    protected Activity curAct;
    protected ManagerPubli managerPubli;
    protected SharedPreferences sharedPrefs;

    //CONSTRUCTOR////////////////////////////////////////////////
    public InterfazPubli(Activity act, ManagerPubli managerPubli, String pesos)
    {
        this.activityIni = act;
        // curAct starts as the creating activity and is moved by onResume, while activityIni keeps
        // the first one.
        this.curAct = act;
        this.managerPubli = managerPubli;
        // The app's default preferences file.
        this.sharedPrefs = act.getSharedPreferences(act.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // The string needs at least five fields because index 4 is read. Fewer fields throw
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException. No line
        // here parses the MORE_APPS or OFFERWALL fields.
        String[] p = pesos.split(HacePesos.SEPARADOR);
        pesoInterst = Integer.parseInt(p[INTERST]);
        pesoBanner = Integer.parseInt(p[BANNER]);
        pesoVideo = Integer.parseInt(p[VIDEO]);
        pesoRewVideo = Integer.parseInt(p[REW_VIDEO]);
    }

    //METODOS INTERFAZ///////////////////////////////////////////////////////////////
    public abstract boolean interstEstaListo();
    public abstract boolean muestraInterst(Activity act, boolean yCarga);
    public abstract void cargaInterst();
    public abstract void refrescaInterst();

    public abstract boolean moreAppsEstaListo();
    public abstract void cargaMoreApps();
    public abstract boolean muestraMoreApps(Activity act, boolean yCarga);

    public abstract boolean bannerEstaListo();
    public abstract void creaBanner();
    public abstract View getBanner();
    public abstract void muestraBanner();
    public abstract void escondeBanner();

    public abstract boolean videoEstaListo();
    public abstract void cargaVideo();
    public abstract boolean muestraVideo(boolean yCarga, String callerId);

    public abstract boolean rewardedVideoEstaListo();
    public abstract void cargaRewardedVideo();
    public abstract boolean muestraRewardedVideo(boolean yCarga, String callerId);
    public abstract float getTotalRecompensaVideo();

    public abstract boolean offerwallEstaListo();
    public abstract void cargaOfferwall();
    public abstract boolean muestraOfferwall(Activity act, boolean yCarga, String callerId);
    public abstract float pideOfferwallCredits();
    public abstract float getTotalRecompensaOfferwall();

    //METODOS ACTIVITY///////////////////////////////////////////////////////////////
    public void onCreate(Activity act)
    {
    }

    public void onStart(Activity act)
    {
    }

    public void onResume(Activity act)
    {
        // A subclass that overrides onResume must call super, or curAct stops following the
        // resumed activity.
        curAct = act;
    }

    public abstract void onPause(Activity act);
    public abstract void onStop(Activity act);
    public abstract void onDestroy(Activity act);
    /**
     * Returning true means the provider consumed the press, and ManagerPubli stops asking the
     * others at the first true.
     */
    public abstract boolean onBackPressed(Activity act);
}
