/*
 * Checks what the Back key does in each scene. On the menu it asks to quit; in play and on the
 * result screen it pauses and asks to go back to the menu; while a miss blinks it does nothing; on
 * the second menu visit the rate prompt appears. Dialogs are found through Robolectric's latest
 * AlertDialog and answered by clicking their buttons.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import net.music.game.pianotiles.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BackKeyTest extends GameTestBase {

	private void back() {
		// Only the key-down event is sent, because the activity handles Back in onKeyDown.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void assertAsks(int message) {
		// Dialogs are told apart by their message text.
		assertEquals(activity.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Gives the scene a short tick to react to the answer.
		idle(0.1);
	}

	/**
	 * Plays and goes back to the menu (Back, Yes): its second visit. The rate check waits 75 ms of
	 * wall clock (System.currentTimeMillis), which idle() does not move.
	 */
	private void menuAgain() {
		startMode(1);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Moving secCounter back by 1000 makes the wait count as passed, so the check runs during
		// the idle that follows.
		SceneMain.secCounter -= 1000;
		idle(0.2);
	}

	private void assertStoreOpened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=net.music.game.pianotiles", intent.getDataString());
	}

	@Test
	public void backOnTheMenuAsksToQuit() {
		toMenu();
		back();
		assertAsks(R.string.dg_m_endgame);
	}

	@Test
	public void backInPlayPausesNoResumesYesGoesToTheMenu() {
		toMenu();
		SceneGame game = startMode(0);
		tap(nextTile());
		back();
		assertTrue(paused());
		assertAsks(R.string.dg_m_backtomenu);
		float time = game.m_fPassedTime;
		idle(1);
		// The elapsed time stays frozen while the dialog is up.
		assertEquals(time, game.m_fPassedTime, 0);
		answer(DialogInterface.BUTTON_NEGATIVE);
		idle(0.5);
		// No resumes the game, so the clock moves again.
		assertTrue(game.m_fPassedTime > time);
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(layer() instanceof SceneMain);
		assertFalse(paused());
		// Back on the menu, the game is no longer paused and the music plays.
		assertTrue(musicPlays());
	}

	@Test
	public void backOnTheResultScreenPausesNoResumesYesGoesToTheMenu() {
		toMenu();
		startMode(1);
		tap(whiteTile(0));
		idle(2.5);
		assertTrue(layer() instanceof SceneGameEnd);
		back();
		assertTrue(paused());
		assertAsks(R.string.dg_m_backtomenu);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(paused());
		back();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(layer() instanceof SceneMain);
	}

	@Test
	public void backWhileTheMissBlinksIsIgnored() {
		toMenu();
		startMode(1);
		tap(whiteTile(0));
		back();
		// Back during the blink opens no dialog, and the game still reaches the result screen.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle(2.5);
		assertTrue(layer() instanceof SceneGameEnd);
	}

	@Test
	public void secondMenuVisitAsksToRateAndYesOpensTheStore() {
		toMenu();
		// The first menu visit asks nothing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		menuAgain();
		assertAsks(R.string.dg_m_rateus);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertStoreOpened();
		((SceneMain) layer()).onClickRate(null);
		// The rate button on the menu opens the same store page.
		assertStoreOpened();
	}

	@Test
	public void noRatePromptWhenTheSavedCountIsOne() {
		toMenu();
		// A saved count of 1 keeps the next visit from prompting, so the latest dialog is still
		// the back-to-menu one from menuAgain.
		Global.setIntegerForKey("sceneMainCounter", 1);
		menuAgain();
		assertAsks(R.string.dg_m_backtomenu);
	}
}
