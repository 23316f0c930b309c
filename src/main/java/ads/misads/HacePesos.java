/*
 * Collects one integer weight per ad format in a fixed array and joins them into the
 * semicolon-separated string that InterfazPubli's constructor splits apart again.
 */
package ads.misads;

/**
 * Builds the weight string of one network row: one weight per format, in InterfazPubli's order
 * (0 interstitial, 1 more apps, 2 banner, 3 video, 4 rewarded video, 5 offerwall), e.g. "9;0;99;0;0;0".
 */
public class HacePesos
{
    static final String SEPARADOR = ";";

    private final int[] pesos = new int[InterfazPubli.NUM_FORMATOS];

    private HacePesos()
    {
    }

    public static HacePesos getCleanInstace()
    {
        return new HacePesos();
    }

    public HacePesos metePeso(int formato, int peso)
    {
        // A format outside 0 to 5 throws ArrayIndexOutOfBoundsException. Formats never set stay 0,
        // which means the format is not offered.
        pesos[formato] = peso;
        return this;
    }

    public String hazListaPesos()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pesos.length; i++)
        {
            // The separator goes before every value but the first, so the string always has
            // NUM_FORMATOS fields. For example, setting only BANNER to 1 gives "0;0;1;0;0;0".
            if (i > 0) sb.append(SEPARADOR);
            sb.append(pesos[i]);
        }
        return sb.toString();
    }
}
