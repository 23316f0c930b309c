/*
 * Checks three mediation rules: weight strings come back as the provider fields, rows with unknown
 * tags make no provider, and a zero weight for a format keeps a provider out of the choice.
 * Managers are built from UsoPubli's settings row plus hand-made provider rows, and shows are
 * counted through the static counters on InterstitialAd and UnityAds.
 */
package ads.misads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.unity3d.ads.UnityAds;

import music.piano.tiles2.GameTestBase;
import music.piano.tiles2.UsoPubli;

import org.junit.Before;
import org.junit.Test;

/** In the mediation's package, to read the providers' weights. */
public class AdRulesTest extends GameTestBase {

	@Before
	public void resetShows() {
		// The counters are static and survive between tests, so each test sets them back to zero.
		InterstitialAd.shown = 0;
		UnityAds.shown = 0;
	}

	static String weights(int format, int weight) {
		// Sets one format and leaves the rest at 0: weights(BANNER, 1) gives "0;0;1;0;0;0".
		return HacePesos.getCleanInstace().metePeso(format, weight).hazListaPesos();
	}

	ManagerPubli manager(Object[]... rows) {
		Object[][] params = new Object[rows.length + 1][];
		// Reuses the app's settings row so adEveryRuns has its real value; the given rows follow
		// it.
		params[0] = UsoPubli.getParams()[0];
		System.arraycopy(rows, 0, params, 1, rows.length);
		return new ManagerPubli(activity, params);
	}

	@Test
	public void weightsAreReadBackPerFormat() {
		String pesos = HacePesos.getCleanInstace().metePeso(InterfazPubli.INTERST, 1).metePeso(InterfazPubli.BANNER, 2)
				.metePeso(InterfazPubli.VIDEO, 3).metePeso(InterfazPubli.REW_VIDEO, 4).hazListaPesos();
		// A null manager is enough here, because the constructor only stores it.
		InterfazPubli p = new MiTappx(activity, null, pesos, "key");
		assertEquals(1, p.pesoInterst);
		assertEquals(2, p.pesoBanner);
		assertEquals(3, p.pesoVideo);
		assertEquals(4, p.pesoRewVideo);
	}

	@Test
	public void cpRowMakesNoProvider() {
		// Row 2 of UsoPubli has a tag that no provider takes, so this manager is empty: it gives
		// no banner and shows no interstitial.
		ManagerPubli onlyCp = manager(UsoPubli.getParams()[2]);
		assertEquals("wCp", UsoPubli.getParams()[2][0]);
		assertNull(onlyCp.getBanner(activity));
		assertFalse(onlyCp.muestraIntersticialForzado(activity, null));
		// The full row set does give a banner and a shown interstitial, which ties the empty
		// result above to the tag rather than to the setup.
		ManagerPubli all = new ManagerPubli(activity, UsoPubli.getParams());
		assertTrue(all.getBanner(activity) instanceof PublisherAdView);
		assertTrue(all.muestraIntersticialForzado(activity, null));
		assertEquals(1, InterstitialAd.shown);
	}

	@Test
	public void providerWithZeroWeightIsNeverChosen() {
		// wTa offers only banners and wUa only interstitials, so all ten shows go to UnityAds
		// while the banner still comes from wTa.
		ManagerPubli m = manager(new Object[] {"wTa", weights(InterfazPubli.BANNER, 1), "key"},
				new Object[] {"wUa", weights(InterfazPubli.INTERST, 1), "game"});
		for (int i = 0; i < 10; i++)
			assertTrue(m.muestraIntersticialForzado(activity, null));
		assertEquals(0, InterstitialAd.shown);
		assertEquals(10, UnityAds.shown);
		assertTrue(m.getBanner(activity) instanceof PublisherAdView);
		// Here wUa has interstitial weight 0, so InterstitialAd takes all ten shows and UnityAds
		// keeps the 10 left from above. Neither row has a banner weight, so getBanner gives null.
		m = manager(new Object[] {"wTa", weights(InterfazPubli.INTERST, 1), "key"},
				new Object[] {"wUa", weights(InterfazPubli.INTERST, 0), "game"});
		for (int i = 0; i < 10; i++)
			assertTrue(m.muestraIntersticialForzado(activity, null));
		assertEquals(10, InterstitialAd.shown);
		assertEquals(10, UnityAds.shown);
		assertNull(m.getBanner(activity));
	}
}
