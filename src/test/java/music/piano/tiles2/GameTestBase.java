/*
 * Base for the Robolectric game tests. Before each test it resets the game's static state, gives
 * the media player shadow the info the menu music needs, and launches MainActivity through
 * setup(), which runs create, start and resume and makes the activity visible. The helpers then
 * drive the app as a player would: idle advances the paused main looper's clock, which is what
 * runs the director's frames and timers; tap turns a node's position into a touch on the GL view;
 * the finders locate tiles, buttons and labels in the running scene. Menu helpers need toMenu
 * first, since the logo holds the screen for 3 s.
 */
package music.piano.tiles2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launches MainActivity as Android does, with the host's part that Robolectric lacks (the menu
 * music's media info), and taps the screen where a player taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * Both are replaced on every launch, so a test that calls launch again works with the new
	 * activity from then on.
	 */
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		// The game's state is static and this JVM runs many games: start each test as a new process.
		Global.diffLevel = 1;
		Global.g_iGameMode = 0;
		SceneMain.sceneMainCounter = 0;
		BlackSprite.ignoraTouch = false;
		// PLAYED is static in the shadow, so it is emptied here for each test.
		LoadingSoundPoolShadow.PLAYED.clear();
		// Installed before the activity is built, because the menu music's source may be set while
		// the activity starts.
		hostMediaInfo();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	static void hostMediaInfo() {
		// Every data source gets a 1600 ms duration and no preparation delay, since Robolectric's
		// player shadow rejects a source it has no media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
	}

	static void idle(double seconds) {
		// Runs every task due within that span on the paused main looper and moves its clock on.
		// The cast truncates, so 0.016 s becomes 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static boolean musicPlays() {
		return SoundEngine1.sharedEngine().player.isPlaying();
	}

	static boolean paused() {
		return CCDirector.sharedDirector().isPaused();
	}

	static CCLayer layer() {
		// Takes the running scene's first child as the current screen; the tests compare its class
		// to tell the logo, menu, game and result apart.
		return (CCLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** Opens the menu: the logo shows for 3 s. */
	void toMenu() {
		idle(3.5);
	}

	/**
	 * The GL view is taken as the first child of the content frame's first child, so this depends
	 * on the layout that MainActivity builds.
	 */
	View glView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Taps a point given in cocos2d's coordinates (y up), as a finger on the view would. */
	void tapAt(float x, float y) {
		// View y grows downward from the top while cocos2d's grows upward. For example, y = 100 in
		// an 800-high window is tapped at view y 700.
		float viewY = CCDirector.sharedDirector().winSize().height - y;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0);
		// The up event is stamped 50 ms later, so the pair reads as a short tap, and both go
		// through the view's normal dispatch.
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, viewY, 0);
		glView().dispatchTouchEvent(down);
		glView().dispatchTouchEvent(up);
		// The events go back to the pool once dispatched and must not be used afterwards.
		down.recycle();
		up.recycle();
	}

	/** Taps the middle of a node on the screen. */
	void tap(CCNode node) {
		// The bounding box is in the parent's space, so its middle is moved to the screen by
		// adding each ancestor's position. Only positions are added, so this holds while no
		// ancestor is scaled or rotated.
		CGRect r = node.getBoundingBox();
		float x = r.origin.x + r.size.width / 2, y = r.origin.y + r.size.height / 2;
		for (CCNode p = node.getParent(); p != null; p = p.getParent()) {
			x += p.getPosition().x;
			y += p.getPosition().y;
		}
		tapAt(x, y);
	}

	/** The menu item that shows the image of that name (e.g. "btn_exit.png"), under a node. */
	static CCMenuItem button(CCNode node, String image) {
		for (CCNode child : node.getChildren()) {
			// The test is made on the parent: a node matches when it is a menu item and one of its
			// direct children is a sprite with that image. The search goes depth first, returns
			// the first hit, and gives null when no item shows the image.
			if (node instanceof CCMenuItem && child instanceof CCSprite && image.equals(((CCSprite) child).getFileName()))
				return (CCMenuItem) node;
			CCMenuItem found = button(child, image);
			if (found != null)
				return found;
		}
		return null;
	}

	/** From the menu, taps the game mode button i and lets the game scene come up. */
	SceneGame startMode(int i) {
		// A missing button gives null, and tap then fails with a NullPointerException from
		// getBoundingBox.
		tap(button(layer(), "btn_game_mode_" + i + ".png"));
		// 0.1 s is enough here for the game layer to replace the menu; if it has not, the cast
		// fails.
		idle(0.1);
		return (SceneGame) layer();
	}

	/** The dark tile that is to be tapped next. */
	static BlackSprite nextTile() {
		SceneGame game = SceneGame.sharedGameLayer();
		for (BlackSprite tile : game.m_aBlackTile)
			if (tile.nTileType == 1 && tile.getTag() == game.m_iCurrentStep + 1)
				return tile;
		return null;
	}

	/** A white tile beside the next dark tile, or that many rows above it. */
	static BlackSprite whiteTile(int rowsAbove) {
		BlackSprite dark = nextTile();
		// The target row lies rowsAbove tile heights above the dark tile. A white tile counts when
		// its y is within 1 unit of that row and its x differs from the dark tile's by more than
		// 1, that is, it sits in another column. Returns the first match, or null.
		float y = dark.getPosition().y + rowsAbove * dark.getBoundingBox().size.height;
		for (BlackSprite tile : SceneGame.sharedGameLayer().m_aWhiteTile)
			if (Math.abs(tile.getPosition().y - y) < 1 && Math.abs(tile.getPosition().x - dark.getPosition().x) > 1)
				return tile;
		return null;
	}

	/** The texts of the labels under a node, in the order drawn. */
	static List<String> texts(CCNode node) {
		List<String> out = new ArrayList<String>();
		// Walks depth first with each node before its children, so a label comes before any labels
		// nested inside it.
		if (node instanceof CCLabel)
			out.add(((CCLabel) node).getString());
		for (CCNode child : node.getChildren())
			out.addAll(texts(child));
		return out;
	}
}
