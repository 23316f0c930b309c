/*
 * Checks that each tap on a dark tile plays the next line of the selected song, and that flat note
 * names map to the same samples as sharp ones. The expected sample ids are computed here from the
 * song asset and MainActivity.SOUNDS_ID, and the played ids are read from
 * LoadingSoundPoolShadow.PLAYED. Private members of MainActivity are reached by reflection.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SongTest extends GameTestBase {

	/**
	 * Twelve names in semitone order, so a name's index is its step within the octave.
	 */
	static final List<String> SCALE = Arrays.asList("do", "do#", "re", "re#", "mi", "fa", "fa#", "sol", "sol#", "la", "la#", "si");

	/** The lines of song n (0 or 1) as the sample ids they should play. */
	List<List<Integer>> song(int n) throws Exception {
		List<List<Integer>> lines = new ArrayList<List<Integer>>();
		BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("songs/song" + (n + 1) + ".txt")));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().startsWith("-"))
				continue;
			List<Integer> ids = new ArrayList<Integer>();
			for (String note : line.trim().split(" "))
				ids.add(MainActivity.SOUNDS_ID[SCALE.indexOf(note.toLowerCase()) + 1 + (note.equals(note.toLowerCase()) ? 12 : 0)]);
			lines.add(ids);
		}
		in.close();
		return lines;
	}

	static int findNote(String name) throws Exception {
		// findNote is private, and it is invoked with a null receiver, so it must be static.
		Method find = MainActivity.class.getDeclaredMethod("findNote", String.class);
		find.setAccessible(true);
		return (Integer) find.invoke(null, name);
	}

	@Test
	public void eachTapPlaysTheNextLineThenTheOtherSong() throws Exception {
		toMenu();
		SceneGame game = startMode(0);
		Field selected = MainActivity.class.getDeclaredField("selectedSong");
		selected.setAccessible(true);
		// selectedSong is a static int read by reflection, and 1 - first picks the other of songs
		// 0 and 1.
		int first = selected.getInt(null);
		List<List<Integer>> lines = song(first);
		// Once the chosen song runs out, the next tap must play the first line of the other song.
		lines.add(song(1 - first).get(0));
		for (List<Integer> line : lines) {
			// Cleared before each tap so PLAYED holds only that tap's samples.
			LoadingSoundPoolShadow.PLAYED.clear();
			tap(nextTile());
			idle(0.07);
			assertEquals(line, LoadingSoundPoolShadow.PLAYED);
		}
		assertEquals(lines.size(), game.m_iScore);
	}

	@Test
	public void flatNamesPlayTheSamplesOfSharpNames() throws Exception {
		String[][] pairs = { { "DO#", "REb" }, { "RE#", "MIb" }, { "FA#", "SOLb" }, { "SOL#", "LAb" }, { "LA#", "SIb" } };
		// Each value is the scale index + 1: DO# has index 1, so 2, and LA# has index 10, so 11.
		// Upper-case names give these values and lower-case names give 12 more.
		int[] at = { 2, 4, 7, 9, 11 };
		for (int i = 0; i < pairs.length; i++) {
			assertEquals(at[i], findNote(pairs[i][0]));
			assertEquals(at[i], findNote(pairs[i][1]));
			assertEquals(at[i] + 12, findNote(pairs[i][0].toLowerCase()));
			assertEquals(at[i] + 12, findNote(pairs[i][1].toLowerCase()));
		}
	}
}
