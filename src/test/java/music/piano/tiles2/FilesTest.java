/*
 * Checks two file helpers that run without Android. Readtext.main must fill the static
 * Readtext.values with each line of src/music.txt split on semicolons. Fichero must append lines,
 * read them back raw or filtered, empty a folder and delete a whole tree. The Fichero tests work
 * inside a JUnit TemporaryFolder, while the Readtext test reads the project file by a path
 * relative to the working directory, so it must run from the project root.
 */
package music.piano.tiles2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plain JUnit: Readtext and Fichero's file helpers need no Android. */
public class FilesTest {

	/**
	 * TemporaryFolder makes a fresh folder before each test and deletes it afterwards, so files
	 * made in one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readtextMainLoadsMusicLinesSplitOnSemicolons() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("src/music.txt"));
		Readtext.main(new String[0]);
		// These two asserts pin the shipped file: exactly two lines, the first beginning with the
		// field "MI do".
		assertEquals(2, Readtext.values.size());
		assertEquals("MI do", Readtext.values.get(0)[0]);
		// Each row must equal String.split(";") of the same line, so trailing empty fields must be
		// dropped just as split drops them.
		for (int i = 0; i < lines.size(); i++)
			assertArrayEquals(lines.get(i).split(";"), Readtext.values.get(i));
	}

	@Test
	public void escribeAppendsAndCargaReadsBackPerFlags() {
		String file = new File(tmp.getRoot(), "f.txt").getPath();
		Fichero.escribeEnFichero(file, "a|1", true);
		// The whitespace-only line and the leading space are there to show what the flagged read
		// removes and what the raw read keeps.
		Fichero.escribeEnFichero(file, "  ", true);
		Fichero.escribeEnFichero(file, " b", true);
		ArrayList<String> raw = new ArrayList<String>(), words = new ArrayList<String>();
		Fichero.carga(file, null, raw, false, false, false);
		// With all three flags set, the result loses the text from "|" on, the blank line and the
		// leading space. With none set, every line comes back unchanged. This test does not
		// separate which flag does which.
		Fichero.carga(file, null, words, true, true, true);
		assertEquals(Arrays.asList("a|1", "  ", " b"), raw);
		assertEquals(Arrays.asList("a", "b"), words);
	}

	/**
	 * Builds d/sub/f and d/g and returns d, so each helper faces a nested folder that holds a
	 * file, plus a file beside that folder.
	 */
	File tree() throws Exception {
		File dir = tmp.newFolder("d", "sub");
		new File(dir, "f").createNewFile();
		new File(dir.getParentFile(), "g").createNewFile();
		return dir.getParentFile();
	}

	@Test
	public void clearDirEmptiesButKeepsFolder() throws Exception {
		File dir = tree();
		Fichero.clearDir(dir.getPath());
		assertTrue(dir.isDirectory());
		// clearDir must remove the nested folder sub as well as plain files, yet keep d itself.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void borraRemovesTree() throws Exception {
		File dir = tree();
		Fichero.borra(dir.getPath());
		assertFalse(dir.exists());
	}
}
