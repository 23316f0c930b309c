/*
 * Drives the main menu by taps: the difficulty buttons and the level button that cycles, the sound
 * toggle, the exit dialog and the three mode buttons. Each test starts with toMenu so the logo is
 * gone first.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import net.music.game.pianotiles.R;

import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTestBase {

	@Test
	public void difficultyButtonsMoveTheFrameAndTheLevelButtonCycles() {
		toMenu();
		SceneMain menu = (SceneMain) layer();
		for (int i : new int[] { 2, 1 }) {
			// Tapping btn_diff_level_i sets diffLevel to i + 1 and moves buttonSelectDiffLevel to
			// Global.getX(10) left of that button. The order 2 then 1 ends on level 2.
			CCMenuItem chosen = button(menu, "btn_diff_level_" + i + ".png");
			tap(chosen);
			assertEquals(i + 1, Global.diffLevel);
			assertEquals(chosen.getPosition().x - Global.getX(10), menu.buttonSelectDiffLevel.getPosition().x, 0.01);
		}
		// After the difficulty buttons, the label is checked only after a short wait; the level
		// button below is checked at once.
		idle(0.2);
		assertEquals("Medium", menu.m_lblLevel.getString());
		String[] names = { "Easy", "Medium", "Pro" };
		// From Medium, each tap on m_level goes 2 → 3 → 1 → 2, wrapping from Pro back to Easy.
		// names[level - 1] maps 1, 2 and 3 to Easy, Medium and Pro.
		for (int level : new int[] { 3, 1, 2 }) {
			tap(menu.m_level);
			assertEquals(level, Global.diffLevel);
			assertEquals(names[level - 1], menu.m_lblLevel.getString());
		}
	}

	@Test
	public void soundButtonMutesAndUnmutesTheMusic() {
		toMenu();
		SceneMain menu = (SceneMain) layer();
		tap(menu.iSound);
		assertFalse(musicPlays());
		assertTrue(SoundEngine1.sharedEngine().isMute());
		tap(menu.iSound);
		assertTrue(musicPlays());
		assertFalse(SoundEngine1.sharedEngine().isMute());
	}

	@Test
	public void exitButtonAsksToQuitAndNoKeepsTheMusic() {
		toMenu();
		tap(button(layer(), "btn_exit.png"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dg_m_endgame), shadowOf(dialog).getMessage().toString());
		// Clicks the negative button; the dialog must close and the menu music must go on.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0.1);
		assertFalse(dialog.isShowing());
		assertTrue(musicPlays());
	}

	@Test
	public void modeButtonsStartTheirModesAndPauseTheMusic() {
		// Maps button index to mode value: 0 → 1, 1 → 0, 2 → 2. Each button after the first gets a
		// fresh launch, because starting a game leaves the menu.
		int[] modes = { 1, 0, 2 };
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				launch();
			toMenu();
			startMode(i);
			assertEquals(modes[i], Global.g_iGameMode);
			assertFalse(musicPlays());
		}
	}
}
