/*
 * Plays the three game modes through real taps on the view and checks scoring, speed-up, timing,
 * stored best scores and the fail path. Menu button 1 starts mode value 0 (Scroll), button 0
 * starts mode 1 (a countdown of 50 tiles with a clock), and button 2 starts a mode that counts
 * tiles until time runs out. Time moves only through idle, which advances the main looper's clock,
 * so every wait is a fixed number of simulated seconds.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;

public class GameModesTest extends GameTestBase {

	/** Taps the next dark tile once its middle has scrolled into the screen. */
	void tapNext() {
		// Positions use cocos2d's y-up space, so a y above the window height means the tile's
		// middle has not entered the screen yet, and a tap there would miss it.
		while (nextTile().getPosition().y > CCDirector.sharedDirector().winSize().height)
			idle(0.05);
		tap(nextTile());
		// The short wait lets the tap be handled and the next tile chosen before the caller looks
		// again.
		idle(0.07);
	}

	/** How far the next tile falls in 0.1 s. */
	static float fall() {
		BlackSprite tile = nextTile();
		float y = tile.getPosition().y;
		idle(0.1);
		return y - tile.getPosition().y;
	}

	/** The red overlay that blinks on a missed tile. */
	static BlackSprite redOverlay(SceneGame game) {
		// Matched by image and a pure red tint rather than by a field, so it finds whichever dark
		// sprite was tinted red; returns null when none is.
		for (BlackSprite tile : game.m_aBlackTile)
			if ("black_key.png".equals(tile.getFileName()) && tile.getColor().r == 255 && tile.getColor().g == 0 && tile.getColor().b == 0)
				return tile;
		return null;
	}

	@Test
	public void scrollSpeedsUpScoresAndEndsWhenATileIsMissed() {
		toMenu();
		SceneGame game = startMode(1);
		assertEquals(0, Global.g_iGameMode);
		tapNext();
		float slow = fall();
		for (int i = 0; i < 9; i++)
			tapNext();
		// After ten taps the same 0.1 s sample covers more distance, so the speed rose with the
		// score.
		assertTrue(fall() > slow);
		assertEquals(10, game.m_iScore);
		assertEquals("10", game.m_lbtScore.getString());

		BlackSprite missed = nextTile();
		// Waits in steps of about 1/60 s, up to 500 × 0.016 = 8 s in total, until the untapped
		// tile ends the game.
		for (int i = 0; i < 500 && !game.m_bGameEnd; i++)
			idle(0.016);
		// The missed tile has passed below 0, then 0.3 s later it is back above 0, so the game
		// scrolls it back into view before the blink.
		assertTrue(missed.getPosition().y < 0);
		idle(0.3);
		assertTrue(missed.getPosition().y > 0);
		BlackSprite red = redOverlay(game);
		int opacity = red.getOpacity();
		idle(0.2);
		// A different opacity 0.2 s later is how the blink is detected.
		assertNotEquals(opacity, red.getOpacity());
		idle(2);
		assertTrue(layer() instanceof SceneGameEnd);
	}

	@Test
	public void normalTimesFiftyTilesAndKeepsTheBestTime() {
		toMenu();
		SceneGame game = startMode(0);
		assertEquals(1, Global.g_iGameMode);
		idle(0.5);
		// The clock still reads zero after 0.5 s, so it starts only with the first tap, and the
		// score label counts down from 50.
		assertEquals("0.000\"", game.m_lbtTime.getString());
		tapNext();
		assertEquals("49", game.m_lbtScore.getString());
		String clock = game.m_lbtTime.getString();
		tapNext();
		assertEquals("48", game.m_lbtScore.getString());
		assertNotEquals(clock, game.m_lbtTime.getString());
		// Allows up to 60 taps for the remaining 48 tiles. When nextTile finds none, the first
		// entry of m_aRedTile is tapped instead, and the loop ends as soon as the layer changes.
		for (int i = 0; i < 60 && layer() == game; i++) {
			BlackSprite tile = nextTile();
			tap(tile != null ? tile : game.m_aRedTile.get(0));
			idle(0.07);
		}
		idle(0.6);
		assertEquals(game.m_nRow, game.m_aRedTile.size());
		assertTrue(Global.g_bGameSuccess);
		// The best time is stored under SCORE_1_1 (mode 1, difficulty level 1 as set in launch),
		// and the result screen shows it with three decimals and a trailing double quote.
		assertEquals(game.m_fPassedTime, Global.getFloatForKey("SCORE_1_1"), 0);
		assertTrue(texts(layer()).contains(String.format("%.3f\"", game.m_fPassedTime)));
	}

	@Test
	public void batchesCountsTilesUntilTheClockRunsOut() {
		toMenu();
		SceneGame game = startMode(2);
		idle(1);
		for (int i = 0; i < 3; i++)
			tapNext();
		// About 20 s after the start the game is still on, and 1.5 s later the result shows 3. So
		// the limit falls in that window, and only tapped tiles count.
		idle(19);
		assertEquals(game, layer());
		idle(1.5);
		assertTrue(layer() instanceof SceneGameEnd);
		assertTrue(texts(layer()).contains("3"));
		assertEquals(3, Global.getIntegerForKey("SCORE_2_1"));
	}

	@Test
	public void whiteTileInTheRowBlinksRedAndFails() {
		toMenu();
		SceneGame game = startMode(0);
		tapNext();
		// A white tile two rows above the next dark one is tapped with no effect, while a white
		// tile in the same row ends the game.
		tap(whiteTile(2));
		idle(0.1);
		assertFalse(game.m_bGameEnd);
		tap(whiteTile(0));
		idle(0.1);
		assertTrue(game.m_bGameEnd);
		assertTrue(redOverlay(game) != null);
		// About 2 s after the failure, the result screen replaces the game.
		idle(2.1);
		assertEquals("Fail!", ((SceneGameEnd) layer()).m_gameStatus.getString());
	}
}
