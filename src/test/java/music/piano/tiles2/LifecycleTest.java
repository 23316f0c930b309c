/*
 * Checks how the activity lifecycle reaches the game and the music. Pause or loss of window focus
 * must pause the director and freeze the game clock, and resume or regained focus must run both
 * again. The menu music follows the same rule, but it stays silent during a game. Some tests call
 * launch a second time to imitate a new process, so whatever survives must come from storage, not
 * from memory.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class LifecycleTest extends GameTestBase {

	@Test
	public void pauseAndFocusLossStopThePlayResumeAndFocusRunIt() {
		toMenu();
		SceneGame game = startMode(0);
		tap(nextTile());
		// Two rounds through the same checks: round 0 uses pause and resume, round 1 uses focus
		// loss and gain.
		for (int step = 0; step < 2; step++) {
			if (step == 0)
				controller.pause();
			else
				controller.windowFocusChanged(false);
			assertTrue(paused());
			float time = game.m_fPassedTime;
			idle(1);
			// An exact match: m_fPassedTime must not move at all while paused, even over 1 s of
			// looper time.
			assertEquals(time, game.m_fPassedTime, 0);
			if (step == 0)
				controller.resume();
			else
				controller.windowFocusChanged(true);
			idle(0.5);
			assertTrue(game.m_fPassedTime > time);
			// In a game the music stays off even after resuming, unlike on the menu.
			assertFalse(musicPlays());
		}
	}

	@Test
	public void pauseStopsTheMenuMusicAndResumePlaysIt() {
		toMenu();
		controller.pause();
		assertTrue(paused());
		assertFalse(musicPlays());
		controller.resume();
		assertFalse(paused());
		assertTrue(musicPlays());
	}

	@Test
	public void focusLossStopsTheMenuMusicAndFocusPlaysIt() {
		toMenu();
		controller.windowFocusChanged(false);
		assertTrue(paused());
		assertFalse(musicPlays());
		controller.windowFocusChanged(true);
		assertFalse(paused());
		assertTrue(musicPlays());
	}

	@Test
	public void aNewActivityKeepsTheLogoSilent() {
		toMenu();
		// A second launch brings the logo back, and the music must wait until the menu returns.
		launch();
		assertFalse(musicPlays());
		toMenu();
		assertTrue(musicPlays());
	}

	@Test
	public void bestScoreTotalNotesAndMuteAreKeptForANewActivity() {
		toMenu();
		// Mutes the sound before playing, so the mute state has to survive the relaunch.
		tap(((SceneMain) layer()).iSound);
		startMode(1);
		for (int i = 0; i < 3; i++)
			tap(nextTile());
		tap(whiteTile(0));
		idle(2.5);
		// A new process: what was only in memory is gone.
		Global.g_bMusicMute = false;
		SoundEngine1.sharedEngine().setMute(false);
		launch();
		toMenu();
		// Only the in-memory flags were reset, so the muted toggle (index 1) and the silent music
		// must come from stored state.
		assertEquals(1, ((SceneMain) layer()).iSound.selectedIndex());
		assertFalse(musicPlays());
		startMode(1);
		tap(nextTile());
		tap(whiteTile(0));
		idle(2.5);
		List<String> shown = texts(layer());
		assertTrue(shown.contains("Best Score: 3"));
		// One game of 3 tiles and one of 1: the total of 4 is summed and kept across the relaunch,
		// while the best stays 3.
		assertTrue(shown.contains("Total Notes: 4"));
	}
}
