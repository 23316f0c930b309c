/*
 * Builds the ad configuration table as ragged rows of objects. The first row, labelled "PARAMS",
 * holds a config file URL and numeric settings. Each provider enabled by the static flags adds a
 * row with a short code, a weight string from HacePesos and an id or URL. The lists are then
 * copied into an Object[][].
 */
package music.piano.tiles2;

import ads.misads.HacePesos;

import java.util.ArrayList;

public class UsoPubli {

	// CB; AlphaGames; Admob; AdinCube; TappX; Universal_Ad; CubePoint;

	private static final boolean // Elegir para modificar.
	// Donde scenemain muestra Publi.
			CB = false, AlphaG = false, Admob = false, AdinC = false,

			Tappx = true, UA = true, CpAds = true;

	/**
	 * With the flags as set, the rows come out in the order PARAMS, wTa, wCp, wUa.
	 */
	public static Object[][] getParams() {
		ArrayList<ArrayList<Object>> objs = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> thisObj;
		String pesos;

		thisObj = new ArrayList<Object>();
		objs.add(thisObj);

		thisObj.add("PARAMS");
		thisObj.add("http://ads.example/files/adv.txt"); // 1
		thisObj.add(50); // PercentOfPlay
		thisObj.add(3); // AdEveryRuns
		thisObj.add(20); // AdCoins
		thisObj.add(1); // getFreeProbability
		thisObj.add(4);
		thisObj.add(2); // Loading Times

		if (Tappx) {
			thisObj = new ArrayList<Object>();
			objs.add(thisObj);

			thisObj.add("wTa");

			// Each weight string starts from getCleanInstace, adds pairs through chained metePeso
			// calls and is rendered by hazListaPesos.
			pesos = HacePesos.getCleanInstace().metePeso(0, 9).metePeso(2, 99)
					.hazListaPesos();
			thisObj.add(pesos); // Prob

			thisObj.add("TAPPX_KEY_PLACEHOLDER");
		}

		if (CpAds) {
			thisObj = new ArrayList<Object>();
			objs.add(thisObj);

			thisObj.add("wCp");

			pesos = HacePesos.getCleanInstace().metePeso(0, 2)
					.hazListaPesos();
			thisObj.add(pesos); // Prob. of ActionPub.

			thisObj.add("http://ads.example/files/config_v2.txt");
		}

		if (UA) {
			thisObj = new ArrayList<Object>();
			objs.add(thisObj);

			thisObj.add("wUa");

			pesos = HacePesos.getCleanInstace().metePeso(3, 0).metePeso(4, 0)
					.hazListaPesos();
			thisObj.add(pesos); // Prob

			thisObj.add("UA_PUBLISHER_ID_PLACEHOLDER"); // 1 PublisherId
		}

		// Each array row takes its own list's length: 8 entries for PARAMS and 3 for each
		// provider.
		Object[][] objArray = new Object[objs.size()][];
		for (int d = 0; d < objs.size(); d++) {
			ArrayList<Object> inp = objs.get(d);
			objArray[d] = new Object[inp.size()];

			for (int j = 0; j < inp.size(); j++)
				objArray[d][j] = inp.get(j);
		}
		return objArray;
	}
}
