/*
 * Keeps one ManagerPubli in a static field and exposes its calls statically, so any activity can
 * reach the mediation without holding a reference. Each call checks for null first: before crea,
 * banners are null, show calls return false and lifecycle calls are ignored.
 */
package ads.misads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * Static face of the ad mediation. Every call does nothing until crea has built the manager.
 */
public class Publi
{
    /**
     * Shared by all activities for the life of the process.
     */
    private static ManagerPubli managerPubli = null;

    /** Builds a fresh manager (and providers) from the UsoPubli.getParams() rows. */
    public static void crea(Activity act, Object[][] params)
    {
        // A second call replaces the earlier manager, and lifecycle calls then reach only the
        // providers made here.
        managerPubli = new ManagerPubli(act, params);
    }

    public static View getBanner(Activity act)
    {
        // null before crea, and also when no provider has a ready banner.
        return managerPubli != null ? managerPubli.getBanner(act) : null;
    }

    public static void escondeBanner()
    {
        if (managerPubli != null) managerPubli.escondeBanner();
    }

    /** Shows an interstitial on every AdEveryRuns-th call, when one is ready. */
    public static boolean muestraIntersticial(Activity act, Handler handler)
    {
        return managerPubli != null && managerPubli.muestraIntersticial(act, handler);
    }

    public static boolean muestraIntersticialForzado(Activity act, Handler handler)
    {
        // Skips the run counter, so every call tries to show an interstitial.
        return managerPubli != null && managerPubli.muestraIntersticialForzado(act, handler);
    }

    //METODOS ACTIVITY///////////////////////////////////////////////////////////////

    public static void onCreate(Activity act)
    {
        if (managerPubli != null) managerPubli.onCreate(act);
    }

    public static void onStart(Activity act)
    {
        if (managerPubli != null) managerPubli.onStart(act);
    }

    public static void onResume(Activity act)
    {
        if (managerPubli != null) managerPubli.onResume(act);
    }

    public static void onPause(Activity act)
    {
        if (managerPubli != null) managerPubli.onPause(act);
    }

    public static void onStop(Activity act)
    {
        if (managerPubli != null) managerPubli.onStop(act);
    }

    public static void onDestroy(Activity act)
    {
        if (managerPubli != null) managerPubli.onDestroy(act);
    }

    /** True when a provider took the press. */
    public static boolean onBackPressed(Activity act)
    {
        return managerPubli != null && managerPubli.onBackPressed(act);
    }
}
