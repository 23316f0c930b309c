/*
 * Checks the start: at 2.5 s the logo layer is on screen, and by 3.5 s the menu is up with its
 * music playing.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void logoThenMenuWithMusicAfterThreeSeconds() {
		idle(2.5);
		assertTrue(layer() instanceof MainActivity.LogoLayer);
		idle(1);
		assertTrue(layer() instanceof SceneMain);
		assertTrue(musicPlays());
	}
}
