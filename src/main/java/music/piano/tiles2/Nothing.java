/*
 * Declares an empty public class with no fields or methods.
 */
package music.piano.tiles2;

public class Nothing {
	
}
