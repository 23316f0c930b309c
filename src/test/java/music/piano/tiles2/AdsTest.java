/*
 * Drives the game through its scenes and checks where ads and analytics events appear. Banners are
 * read from the activity's layout, interstitial shows from the InterstitialAd counter, and events
 * from the hits recorded by the trackers of the GoogleAnalytics instance. It also tests MiAdmob on
 * its own, and which app is chosen when a score image is sent by mail.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;
import java.util.Map;

import ads.misads.HacePesos;
import ads.misads.InterfazPubli;
import ads.misads.MiAdmob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends GameTestBase {

	GoogleAnalytics analytics;

	@Before
	public void resetAdsAndAnalytics() {
		InterstitialAd.shown = 0;
		analytics = GoogleAnalytics.getInstance(activity);
		// Reports and hits stay on the shared GoogleAnalytics instance between tests, so both are
		// cleared here.
		analytics.reports.clear();
		for (Tracker t : analytics.trackers)
			t.hits.clear();
	}

	/** The Tappx banner in the activity's layout, or null. */
	View banner() {
		// The content view's first child is the game's layout, and the banner is added to it as a
		// direct child.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof PublisherAdView)
				return layout.getChildAt(i);
		return null;
	}

	boolean sent(String category, String action, String label) {
		// These keys hold a hit's event category, action and label.
		for (Tracker t : analytics.trackers)
			for (Map<String, String> hit : t.hits)
				if (category.equals(hit.get("&ec")) && action.equals(hit.get("&ea")) && label.equals(hit.get("&el")))
					return true;
		return false;
	}

	@Test
	public void bannerUntilFirstTapAndOnResultInterstitialAtThirdGameEnd() {
		toMenu();
		startMode(1);
		idle(0.1);
		// The banner shows on the menu and at the start of a game.
		assertEquals(View.VISIBLE, banner().getVisibility());
		for (int game = 1; game <= 3; game++) {
			tap(whiteTile(0));
			idle(0.1);
			// A miss takes the banner out of the layout while the miss blinks.
			assertNull(banner());
			idle(2.5);
			assertEquals(View.VISIBLE, banner().getVisibility());
			// The result screen puts the banner back. Only the third game end shows an
			// interstitial, as the run counter allows.
			assertEquals(game == 3 ? 1 : 0, InterstitialAd.shown);
			tap(((SceneGameEnd) layer()).m_mRetry);
			idle(0.1);
		}
	}

	@Test
	public void backOnMenuShowsInterstitialAtOnce() {
		toMenu();
		// Back on the menu bypasses the run counter: the interstitial shows at once, together with
		// the quit dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, InterstitialAd.shown);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void startSuccessAndFailEventsWithModeDifficultyAndScore() {
		toMenu();
		SceneGame game = startMode(0);
		for (int i = 0; i < 50; i++) {
			tap(nextTile());
			idle(0.1);
		}
		idle(1);
		// Both events use the mode and difficulty name. The success label is the time with three
		// decimals, formatted like Global.getCurrentScore.
		assertTrue(sent("Normal Mode - Easy", "start", ""));
		assertTrue(sent("Normal Mode - Easy", "success", String.format(Locale.US, "%.3f", game.m_fPassedTime)));
		tap(((SceneGameEnd) layer()).m_mRetry);
		idle(0.1);
		tap(whiteTile(0));
		idle(2.5);
		// Failing on the first tile of the retry reports a time of zero.
		assertTrue(sent("Normal Mode - Easy", "fail", "0.000"));
	}

	@Test
	public void activityStartAndStopReported() {
		controller.pause().stop();
		// Stopping and restarting the activity reports to GoogleAnalytics under the activity's
		// name.
		assertTrue(analytics.reports.contains("stop MainActivity"));
		controller.restart();
		assertTrue(analytics.reports.contains("start MainActivity"));
	}

	@Test
	public void admobGivesItsBannerAndShowsInterstitial() {
		String weights = HacePesos.getCleanInstace().metePeso(InterfazPubli.INTERST, 1).metePeso(InterfazPubli.BANNER, 1).hazListaPesos();
		// The weights give the interstitial and the banner 1 each; two interstitial keys and one
		// banner key are passed.
		MiAdmob admob = new MiAdmob(activity, null, weights, new String[] {"i1", "i2"}, "b", null);
		assertEquals(View.VISIBLE, ((AdView) admob.getBanner()).getVisibility());
		assertTrue(admob.muestraInterst(activity, true));
		assertEquals(1, InterstitialAd.shown);
		// With no interstitial keys, the interstitial is never ready and showing it fails.
		MiAdmob noKeys = new MiAdmob(activity, null, weights, null, "b", null);
		assertFalse(noKeys.interstEstaListo());
		assertFalse(noKeys.muestraInterst(activity, true));
	}

	@Test
	public void emailShareStartsOnlyTheMailActivity() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png");
		// Two activities in one package both accept an image/png send.
		for (String name : new String[] {"com.x.ShareActivity", "com.x.mail.ComposeActivity"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.name = name;
			info.activityInfo.packageName = "com.x";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = "com.x";
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
		}
		activity.sendEmailAttatch("/score.png", 7);
		// Only the compose activity is started, and only once: no chooser or second start follows.
		assertEquals(new ComponentName("com.x", "com.x.mail.ComposeActivity"), shadowOf(activity).getNextStartedActivity().getComponent());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
