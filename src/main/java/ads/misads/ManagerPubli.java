/*
 * Turns the parameter rows into ad providers and keeps them in row order. For a banner or an
 * interstitial it picks one provider among those with a positive weight that report ready, with
 * odds proportional to the weight. Interstitials pass through a run counter, so only every
 * adEveryRuns-th call tries to show one. The handler given with the latest interstitial request is
 * kept so that distribuyeMensaje can pass providers' messages back to the caller. Lifecycle and
 * back-press calls go to every provider.
 */
package ads.misads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the providers made from the UsoPubli.getParams() rows and picks one per format, at
 * random weighted by that format's weight, among the providers that offer it and are ready.
 */
public class ManagerPubli
{
    /**
     * Column of row 0 that holds the interstitial frequency.
     */
    private static final int PARAM_AD_EVERY_RUNS = 3;
    private static final String TAG_TAPPX = "wTa", TAG_UNITY_ADS = "wUa";

    //MIEMBROS///////////////////////////////////////////////////
    private final List<InterfazPubli> proveedores = new ArrayList<InterfazPubli>();
    private final Random random = new Random();
    private final int adEveryRuns;
    /**
     * Number of muestraIntersticial calls since an interstitial was last shown.
     */
    private int runs = 0;
    private Handler handler = null;

    //CONSTRUCTOR////////////////////////////////////////////////
    public ManagerPubli(Activity act, Object[][] params)
    {
        // Row 0, column 3 must hold an Integer. A null there throws NullPointerException on
        // unboxing, and any other type throws ClassCastException.
        adEveryRuns = (Integer) params[0][PARAM_AD_EVERY_RUNS];
        // Row 0 holds the settings; each other row is: tag, weight string, key or id.
        for (int i = 1; i < params.length; i++)
        {
            InterfazPubli proveedor = creaProveedor(act, params[i]);
            // Rows whose tag matches no provider are dropped, so the list can be shorter than the
            // rows, or empty.
            if (proveedor != null) proveedores.add(proveedor);
        }
    }

    /** A tag with no provider class in the project makes none. */
    private InterfazPubli creaProveedor(Activity act, Object[] fila)
    {
        // String.valueOf lets a tag of any type be compared without a cast. The weight and key
        // columns, however, must be Strings.
        String tag = String.valueOf(fila[0]);
        String pesos = (String) fila[1];
        String key = (String) fila[2];
        if (TAG_TAPPX.equals(tag)) return new MiTappx(act, this, pesos, key);
        if (TAG_UNITY_ADS.equals(tag)) return new MiUnityAds(act, this, pesos, key);
        return null;
    }

    //ELECCION///////////////////////////////////////////////////

    /** The ready providers with a positive weight for the format, one of them by weight. */
    private InterfazPubli elige(boolean banner)
    {
        List<InterfazPubli> listos = new ArrayList<InterfazPubli>();
        List<Integer> pesos = new ArrayList<Integer>();
        for (InterfazPubli p : proveedores)
        {
            int peso = banner ? p.pesoBanner : p.pesoInterst;
            // Readiness is asked again on every request, so a provider that is still loading is
            // skipped this time and may win the next.
            if (peso > 0 && (banner ? p.bannerEstaListo() : p.interstEstaListo()))
            {
                listos.add(p);
                pesos.add(peso);
            }
        }
        return eligePorPeso(listos, pesos);
    }

    private InterfazPubli eligePorPeso(List<InterfazPubli> listos, List<Integer> pesos)
    {
        int total = 0;
        for (int peso : pesos) total += peso;
        // With no ready, weighted provider the total is 0 and nothing is chosen. This also keeps
        // nextInt from getting 0, which would throw.
        if (total <= 0) return null;
        // r is uniform in 0..total-1, and each provider takes a slice as wide as its weight. With
        // weights 1 and 3, r = 0 picks the first (0 - 1 < 0), and r = 1, 2 or 3 picks the second,
        // so the odds are 1 in 4 and 3 in 4.
        int r = random.nextInt(total);
        for (int i = 0; i < listos.size(); i++)
        {
            r -= pesos.get(i);
            if (r < 0) return listos.get(i);
        }
        return null;
    }

    //FORMATOS///////////////////////////////////////////////////

    public View getBanner(Activity act)
    {
        InterfazPubli p = elige(true);
        // null when no provider has both a positive banner weight and a ready banner.
        return p != null ? p.getBanner() : null;
    }

    public void escondeBanner()
    {
        // Hides the banner of every provider, not only the one getBanner returned last.
        for (InterfazPubli p : proveedores) p.escondeBanner();
    }

    /**
     * Counts the calls; from the AdEveryRuns-th on, shows one when one is ready, and the count
     * starts again after a show.
     */
    public boolean muestraIntersticial(Activity act, Handler handler)
    {
        runs++;
        // With adEveryRuns at 3, calls 1 and 2 return false and call 3 tries to show.
        if (runs < adEveryRuns) return false;
        if (!muestraIntersticialForzado(act, handler)) return false;
        // The count restarts only after a real show. When nothing was ready, runs stays at or
        // above adEveryRuns, so every later call tries again.
        runs = 0;
        return true;
    }

    public boolean muestraIntersticialForzado(Activity act, Handler handler)
    {
        // The handler is replaced even when no ad ends up shown, and it may be null.
        this.handler = handler;
        InterfazPubli p = elige(false);
        return p != null && p.muestraInterst(act, true);
    }

    /** Hands a provider's message on to whoever asked for the ad last (nothing when null). */
    public void distribuyeMensaje(int code, String text)
    {
        Handler h = handler;
        // obtainMessage puts code in the message's what field and text in its obj field.
        if (h != null) h.sendMessage(h.obtainMessage(code, text));
    }

    //METODOS ACTIVITY///////////////////////////////////////////////////////////////

    public void onCreate(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onCreate(act);
    }

    public void onStart(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onStart(act);
    }

    public void onResume(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onResume(act);
    }

    public void onPause(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onPause(act);
    }

    public void onStop(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onStop(act);
    }

    public void onDestroy(Activity act)
    {
        for (InterfazPubli p : proveedores) p.onDestroy(act);
    }

    public boolean onBackPressed(Activity act)
    {
        for (InterfazPubli p : proveedores)
        {
            if (p.onBackPressed(act)) return true;
        }
        return false;
    }
}
