/*
 * Checks the result screen in two ways: by playing Scroll games to the end through taps, and by
 * building SceneGameEnd directly after setting the Global flags that the end of a game sets. It
 * covers the texts shown, the share, retry and menu buttons, and how best scores are kept per
 * mode. Modes 0 and 2 keep the higher count, mode 1 keeps the lower time, and a fail stores
 * nothing.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;

public class ResultScreenTest extends GameTestBase {

	/** Ends a Scroll game by a tap on a white tile beside the next dark tile, after some taps. */
	SceneGameEnd scrollGameEndingAfter(int taps) {
		for (int i = 0; i < taps; i++) {
			tap(nextTile());
			idle(0.07);
		}
		tap(whiteTile(0));
		// 2.2 s covers the blink before the result screen; if the screen has not come up, the cast
		// fails.
		idle(2.2);
		return (SceneGameEnd) layer();
	}

	/** A result screen built as SceneGame.EndProc builds it. */
	static SceneGameEnd end(int mode, boolean success, float score) {
		Global.g_iGameMode = mode;
		Global.g_bGameSuccess = success;
		Global.g_bGameEnd = true;
		SceneGameEnd end = new SceneGameEnd();
		if (mode == 0)
			end.setSurvivalScore((int) score);
		else if (mode == 1)
			end.setTimeScore(score);
		else
			end.setDistanceScore((int) score);
		return end;
	}

	@Test
	public void showsTheGameAndItsButtonsAgainMenuShare() {
		toMenu();
		SceneGame game = startMode(1);
		SceneGameEnd end = scrollGameEndingAfter(2);
		List<String> shown = texts(end);
		assertTrue(shown.contains("Scroll Mode"));
		assertTrue(shown.contains("Difficulty Level Easy"));
		// The first game, with 2 tiles: the old best shown is 0, the new one is flagged, and the
		// total counts the 2 notes.
		assertTrue(shown.contains("Best Score: 0"));
		assertTrue(shown.contains("New Best Score!"));
		assertTrue(shown.contains("2"));
		assertTrue(shown.contains("Total Notes: 2"));

		tap(end.m_mFB);
		// The share button starts a chooser that wraps a plain-text ACTION_SEND;
		// getNextStartedActivity takes it off Robolectric's list of started intents.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());

		tap(end.m_mRetry);
		idle(0.1);
		assertNotSame(game, layer());
		assertTrue(layer() instanceof SceneGame);
		// Retry starts a fresh SceneGame in the same mode, value 0.
		assertEquals(0, Global.g_iGameMode);
		end = scrollGameEndingAfter(1);
		shown = texts(end);
		// The second game, with 1 tile: the best stays 2, no new-best line appears, and the total
		// reaches 3.
		assertTrue(shown.contains("Best Score: 2"));
		assertFalse(shown.contains("New Best Score!"));
		assertEquals("Score", end.m_gameStatus.getString());
		assertEquals("1", end.m_gameScore.getString());
		assertTrue(shown.contains("Total Notes: 3"));

		tap(end.m_mMenu);
		idle(0.1);
		assertTrue(layer() instanceof SceneMain);
	}

	@Test
	public void scrollAndBatchesKeepTheHigherCountAndFailRecordsNothing() {
		for (int mode : new int[] { 0, 2 }) {
			String key = "SCORE_" + mode + "_1";
			// The first call at 5 sets the best, so an equal 5 and a lower 3 are not new bests;
			// only 7 replaces it.
			end(mode, true, 5);
			assertFalse(texts(end(mode, true, 5)).contains("New Best Score!"));
			assertFalse(texts(end(mode, true, 3)).contains("New Best Score!"));
			assertEquals(5, Global.getIntegerForKey(key));
			assertTrue(texts(end(mode, true, 7)).contains("New Best Score!"));
			assertEquals(7, Global.getIntegerForKey(key));
		}
		// A failed run of 9 in mode 2 shows Fail! and leaves the stored 7 untouched.
		assertEquals("Fail!", end(2, false, 9).m_gameStatus.getString());
		assertEquals(7, Global.getIntegerForKey("SCORE_2_1"));
	}

	@Test
	public void normalKeepsTheLowerTimeAndFailRecordsNothing() {
		// Mode 1 keeps the lower time: 12.5 is new and an equal 12.5 is not. 15 still shows as
		// 15.000" but leaves 12.5 stored, 10 replaces it, and a failed 5 stores nothing.
		assertTrue(texts(end(1, true, 12.5f)).contains("New Best Score!"));
		assertFalse(texts(end(1, true, 12.5f)).contains("New Best Score!"));
		SceneGameEnd slower = end(1, true, 15);
		assertEquals(String.format("%.3f\"", 15f), slower.m_gameScore.getString());
		assertEquals(12.5f, Global.getFloatForKey("SCORE_1_1"), 0);
		assertTrue(texts(end(1, true, 10)).contains("New Best Score!"));
		assertEquals("Fail!", end(1, false, 5).m_gameStatus.getString());
		assertEquals(10f, Global.getFloatForKey("SCORE_1_1"), 0);
	}
}
