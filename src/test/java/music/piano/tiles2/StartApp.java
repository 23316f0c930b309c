/*
 * A runnable view of the app rather than a check: it prints the screen's class and the visible
 * labels and sprites after 1 s, and again once the menu is up, counting repeats. Nodes are walked
 * depth first from the running scene.
 */
package music.piano.tiles2;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/**
 * Starts the app: Robolectric launches MainActivity as Android does, the director's frames play
 * the logo and bring up the menu, and what is on screen is printed.
 * Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends GameTestBase {

	@Test
	public void start() {
		// At 1 s the logo is still up; toMenu then waits past the 3 s logo.
		idle(1);
		show();
		toMenu();
		show();
	}

	private static void show() {
		System.out.println("On screen: " + layer().getClass().getSimpleName());
		// LinkedHashMap keeps the order in which items were first met, so the printout follows the
		// walk, and repeats print as " x2" and so on.
		Map<String, Integer> shown = new LinkedHashMap<String, Integer>();
		collect(CCDirector.sharedDirector().getRunningScene(), shown);
		for (Map.Entry<String, Integer> e : shown.entrySet())
			System.out.println("  " + e.getKey() + (e.getValue() > 1 ? " x" + e.getValue() : ""));
	}

	private static void collect(CCNode node, Map<String, Integer> shown) {
		String what = null;
		if (node instanceof CCLabel)
			what = "label \"" + ((CCLabel) node).getString() + "\"";
		else if (node instanceof CCSprite && ((CCSprite) node).getFileName() != null)
			what = (node.getParent() instanceof CCMenuItem ? "button " : "image ") + ((CCSprite) node).getFileName();
		// Hidden nodes are not counted, but their children are still walked, so a visible child
		// under a hidden parent is still listed.
		if (what != null && node.getVisible())
			shown.merge(what, 1, Integer::sum);
		for (CCNode child : node.getChildren())
			collect(child, shown);
	}
}
