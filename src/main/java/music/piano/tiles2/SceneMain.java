/*
 * Builds and runs the main menu layer: a scrolling background of tile sprites, three game-mode
 * buttons, a three-button difficulty selector with a highlight frame, and a top bar with exit,
 * difficulty-cycle and sound buttons. The constructor builds these in order, registers the layer
 * in Global and in a static field, starts menu music and counts constructions for the rating
 * prompt. Difficulty lives in Global.diffLevel (1 to 3), which both difficulty controls write and
 * the scheduled Update re-reads every tick to keep the label in step. Picking a mode writes
 * Global.g_iGameMode and replaces the running scene with SceneGame.
 */
package music.piano.tiles2;

import java.util.ArrayList;

import net.music.game.pianotiles.R;

import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class SceneMain extends CCLayer {
	CCMenuItemImage iExit;
	CCMenuItemImage m_level;
	CCMenuItemToggle iSound;
	CCLabel m_lblLevel;
	int m_nLevel = 1;
	float updateTime = 0.5f;

	/**
	 * Points at the most recently constructed layer and is returned by sharedGameLayer; it stays
	 * null until the first construction.
	 */
	private static SceneMain _sharedGameLayer = null;
	ArrayList<CCSprite> m_aBlackTile;
	ArrayList<CCSprite> m_aRedTile;
	ArrayList<CCSprite> m_aWhiteTile;
	ArrayList<CCSprite> m_aPrint;

	/**
	 * Opacity swings by 30 per step in Update and changes direction once it passes the 50 or 150
	 * bounds.
	 */
	int m_nOpacity = 166;
	int m_nSign = -1;
	/**
	 * Colour index 0, 1 or 2 used by UpdateColor to pick red, green or blue.
	 */
	int nColor = 0;

	CCMenuItemImage buttonSelectDiffLevel;
	
	/*
	 * Scroll View
	 */
	private static CGSize screenSize;
	private final static int SCROLLVIEW_TAG = 300;
	private final static int MODE_BUTTON_H = 156;
	/**
	 * Only the length of this array and of DIFF_LEVEL_TAGS is read, as the loop count for building
	 * buttons.
	 */
	private final static String MODE_TAGS[] = {
			"Classic",
			"Arcade",
			"Rush" };
	private final static String DIFF_LEVEL_TAGS[] = {
		"Easy",
		"Medium",
		"Advance" };
	CCScrollView scrollView;

	/**
	 * Offset applied on both axes so the selection frame sits 10 design units off the level button
	 * it marks.
	 */
	private final static int EDGE_SELECT_DIFF_LEVEL = 10;

	public SceneMain() {

		Global.g_curGameScene = 1;
		// The layer itself takes no touches; each CCMenu enables touch on its own.
		setIsTouchEnabled(false);

		// createBackground must run first because it allocates the tile lists that its scheduled
		// Update and UpdateColor iterate.
		this.createBackground();
		this.makeMenuModes();
		this.makeMenuDifficultyLevel();
		this.createMenu();

		Global.g_lMainLayer = this;
		_sharedGameLayer = this;

		Global.Playbackground(R.raw.menu_music);

		// Update checks for exactly 2 constructions, with secCounter as the time of the latest
		// one.
		sceneMainCounter++;
		secCounter = System.currentTimeMillis();
	}

	public static SceneMain sharedGameLayer() {
		return _sharedGameLayer;
	}

	void createMenu() {
		// Each handler string matches the name of a method on this layer, here Exit.
		iExit = Global.newButton("exit", Global.getX(37.f),
				Global.getY(819.f), this, "Exit", true, 0);
		iExit.setAnchorPoint(0, 1);

		m_level = Global.newButton("difficulty_level", Global
				.getX(172.f), Global.getY(819.f), this,
				"onLevel", true, 0);

		m_level.setAnchorPoint(0, 1);
		m_level.setOpacity(150);

		m_lblLevel = Global.newLabel("Easy", "system",
				40, ccColor3B.ccc3(255, 255, 255), (Global.G_SWIDTH / 2.0f),
				Global.getY(870.f), this, 12, 2);

		// Values of diffLevel outside 1 to 3 leave the label at "Easy" and the button's colour
		// unchanged.
		if (Global.diffLevel == 1) {
			m_lblLevel.setString("Easy");
			m_level.setColor(ccColor3B.ccGREEN);
		}
		else if (Global.diffLevel == 2) {
			m_lblLevel.setString("Medium");
			m_level.setColor(ccColor3B.ccRED);
		}
		else if (Global.diffLevel == 3) {
			m_lblLevel.setString("Pro");
			m_level.setColor(ccColor3B.ccBLUE);
		}

		iSound = Global.newToggleButton("sound", Global.getX(475.f),
				Global.getY(819.f), this, "onClickMusic", true, 0);
		iSound.setAnchorPoint(0, 1);

		// The menu sits at the origin so its items keep the absolute positions they were created
		// with.
		CCMenu menu = CCMenu.menu(iExit, m_level, iSound);
		menu.setPosition(0, 0);
		menu.setIsTouchEnabled(true);

		this.addChild(menu, 1);

	}

	void makeMenuModes() {

		int tag = 0;
		// Buttons are stacked 156 units apart from a design y of 86: i = 0, 1 and 2 give 86, 242
		// and 398 before getY.
		for (int i = 0; i < MODE_TAGS.length; i++) {

			CCMenuItemImage button = Global.newButton("game_mode_" + i,
					Global.getX(0.f), Global.getY(86.f + i
							* MODE_BUTTON_H), this, "onActionClickGameMode",
					true, 0);
			// the first two buttons swap their game modes
			tag = i;
			if (i == 0) tag = 1;
			else if (i == 1) tag = 0;

			button.setTag(tag);
			button.setOpacity(180);
			button.setAnchorPoint(0, 1);

			// Each mode button gets its own one-item menu.
			CCMenu menu = CCMenu.menu(button);
			menu.setPosition(0, 0);
			menu.setIsTouchEnabled(true);

			this.addChild(menu, 1);

		}
	}

	void makeMenuDifficultyLevel() {

		// The x formula is the level button's x for index diffLevel - 1, minus the edge offset:
		// diffLevel 2 gives 37 + 38 + 150 - 10 = 215.
		this.buttonSelectDiffLevel = Global.newButton("select_diff_level",
				Global.getX(37.f + (Global.diffLevel - 1) * 38 + (Global.diffLevel - 1) * 150 - EDGE_SELECT_DIFF_LEVEL),
				Global.getY(596.f - EDGE_SELECT_DIFF_LEVEL),
				this, "onActionClickDiffLevelButton",
				true, 0);

		buttonSelectDiffLevel.setOpacity(200);
		buttonSelectDiffLevel.setAnchorPoint(0, 1);

		CCMenu menu1 = CCMenu.menu(buttonSelectDiffLevel);
		menu1.setPosition(0, 0);
		menu1.setIsTouchEnabled(true);
		this.addChild(menu1, 1);

		// Level buttons are placed 188 units apart (38 + 150) and tagged 0 to 2; the handler maps
		// tag i to diffLevel i + 1.
		for (int i = 0; i < DIFF_LEVEL_TAGS.length; i++) {

			CCMenuItemImage button = Global.newButton("diff_level_" + i,
					Global.getX(37.f + i * 38 + i * 150),
					Global.getY(596.f), this,
					"onActionClickDiffLevelButton",
					true, 0);
			button.setTag(i);
			button.setOpacity(200);
			button.setAnchorPoint(0, 1);

			CCMenu menu = CCMenu.menu(button);
			menu.setPosition(0, 0);
			menu.setIsTouchEnabled(true);

			this.addChild(menu, 1);

		}

	}

	/**
	 * Builds a scroll view of three mode buttons, each with a caption, spaced one scaled button
	 * width apart and centred horizontally.
	 */
	void createScroll() {
		this.setIsTouchEnabled(true);
		this.setIsKeyEnabled(true);
		// The protected flag is set directly as well as through the setter.
		isTouchEnabled_ = true;
		scrollView = CCScrollView.view(CGSize.zero());
		scrollView.bounces = true;
		scrollView.setClipToBounds(true);
		scrollView.direction = 1;
		addChild(scrollView, 218, SCROLLVIEW_TAG);
		screenSize = CCDirector.sharedDirector().winSize();

		// Ratio of window width to getX(500); it scales the width of the mode texture that spaces
		// the items.
		float generalscalefactor = (CCDirector.sharedDirector()
				.winSize().width / Global
				.getX(500.0f));

		CCSprite tmp = CCSprite.sprite("btn_mode0_normal.png");
		float newwidth = Global
				.getX(tmp.getContentSize().width
						* generalscalefactor);
		for (int i = 0; i < 3; i++) {
			// These buttons call onAction, and their tag i becomes the game mode.
			CCMenuItemImage iItem = Global.newButton(
					"mode" + String.valueOf(i),
					Global.G_SWIDTH / 2.0f + (i * newwidth),
					Global.getY(548.f), this, "onAction", false, 0);

			iItem.setTag(i);

			CCLabel lblMode = CCLabel.makeLabel("Scroll", "system", 60);
			lblMode.setPosition(Global.G_SWIDTH / 2.0f
					- Global.getX(20.f) + i * newwidth,
					Global.getY(643.f));
			lblMode.setColor(ccColor3B.ccc3(255, 255, 255));
			Global.setScale(lblMode, 1);
			if (i == 0)
				lblMode.setString("Scroll");
			else if (i == 1)
				lblMode.setString("Normal");
			else if (i == 2)
				lblMode.setString("Batches");

			CCMenu menu = CCMenu.menu(iItem);
			menu.setPosition(0, 0);
			menu.setIsTouchEnabled(true);

			// The menu and its label share tag i inside the scroll view.
			scrollView.addChild(menu, 1, i);
			scrollView.addChild(lblMode, 1, i);
		}

		scrollView.setViewSize(CGSize.make(screenSize.width,
				screenSize.height));

		// Content is three item widths plus getX(180) wide and one screen high.
		scrollView
				.setContentSize(CGSize.make(
						Global.getX(180.f)
								+ (newwidth * 3.0f),
						screenSize.height));

		// Centres the content: x = screen width / 2 - content width / 2, leaving y unchanged.
		scrollView.container_.setPosition(CGPoint.ccp(screenSize.width / 2.0f
				- scrollView.getContentSize().width / 2.0f,
				scrollView.container_.getPosition().y));

	}

	/**
	 * Tags 0 to 2 set the same mode number; any other tag keeps the previous mode before the game
	 * scene starts.
	 */
	public void onActionClickGameMode(Object sender) {
		SoundManager.play(MainActivity.m, MainActivity.S_SELECT_MODE, 0, 100);
		CCMenuItemImage obj = (CCMenuItemImage) sender;
		if (obj.getTag() == 0)
			Global.g_iGameMode = 0;
		else if (obj.getTag() == 1)
			Global.g_iGameMode = 1;
		else if (obj.getTag() == 2)
			Global.g_iGameMode = 2;

		CCScene scene = CCScene.node();
		scene.addChild(new SceneGame());

		CCDirector.sharedDirector().replaceScene(scene);
		// Background music is paused only after the game scene has been handed to the director.
		Global.Pausebackground();
	}

	public void onActionClickDiffLevelButton(Object sender) {
		// Prints the level held before this tap changes it.
		System.out.println("----------- " + Global.diffLevel);
		SoundManager.play(MainActivity.m, MainActivity.S_CHANGE_LEVEL, 0, 100);

		CCMenuItemImage obj = (CCMenuItemImage) sender;
		if (obj.getTag() == 0)
			Global.diffLevel = 1;
		else if (obj.getTag() == 1)
			Global.diffLevel = 2;
		else if (obj.getTag() == 2)
			Global.diffLevel = 3;
		
		// Moves the frame with the same formula used in makeMenuDifficultyLevel; the label catches
		// up on the next Update tick.
		this.buttonSelectDiffLevel.setPosition(
				Global.getX(37.f + (Global.diffLevel - 1) * 38 + (Global.diffLevel - 1) * 150 - EDGE_SELECT_DIFF_LEVEL),
				Global.getY(596.f - EDGE_SELECT_DIFF_LEVEL));

	}

	/**
	 * Same steps as onActionClickGameMode, for the buttons created in createScroll.
	 */
	public void onAction(Object sender) {
		SoundManager.play(MainActivity.m, MainActivity.S_SELECT_MODE, 0, 100);
		CCMenuItemImage obj = (CCMenuItemImage) sender;
		if (obj.getTag() == 0)
			Global.g_iGameMode = 0;
		else if (obj.getTag() == 1)
			Global.g_iGameMode = 1;
		else if (obj.getTag() == 2)
			Global.g_iGameMode = 2;

		CCScene scene = CCScene.node();
		scene.addChild(new SceneGame());

		CCDirector.sharedDirector().replaceScene(scene);
		Global.Pausebackground();
	}

	/**
	 * Cycles 1 → 2 → 3 → 1 and updates label and colour; any other value is left as is.
	 */
	public void onLevel(Object sender) {
		SoundManager.play(MainActivity.m, MainActivity.S_CHANGE_LEVEL, 0, 100);
		if (Global.diffLevel == 1) {
			m_lblLevel.setString("Medium");
			m_level.setColor(ccColor3B.ccRED);
			Global.diffLevel = 2;
		} else if (Global.diffLevel == 2) {
			m_lblLevel.setString("Pro");
			m_level.setColor(ccColor3B.ccBLUE);
			Global.diffLevel = 3;
		} else if (Global.diffLevel == 3) {
			m_lblLevel.setString("Easy");
			m_level.setColor(ccColor3B.ccGREEN);
			Global.diffLevel = 1;
		}
	}

	public void onClickMusic(Object sender) {
		Global.g_bMusicMute = !Global.g_bMusicMute;
		// SetVolume receives the flag after it has been flipped.
		Global.SetVolume(Global.g_bMusicMute);
	}

	public void createBackground() {
		m_aWhiteTile = new ArrayList<CCSprite>();
		m_aBlackTile = new ArrayList<CCSprite>();
		m_aRedTile = new ArrayList<CCSprite>();
		m_aPrint = new ArrayList<CCSprite>();
		CCSprite blackSprite, whitesprite;

		CCSprite tmpSprite = CCSprite.sprite("red_key.png");
		// Fits the texture to a 150 × 240 design cell: a 75-wide texture with G_SCALEX 1 gets
		// scale 2.0.
		float tileScaleX = Global.G_SCALEX * 150.0f / tmpSprite
				.getContentSize().width;
		float tileScaleY = Global.G_SCALEY * 240.0f / tmpSprite
				.getContentSize().height;

		// Six rows (i = -2..3) of four cells, with y = i * 240. Each row gets one red tile at
		// column k. Red tile tags run from 5 down to 0.
		for (int i = -2; i < 4; i++) {
			// The random column k in 0..3 places the red tile at x = k * 150.
			int k = Global.arc4random(4);
			float cx = k * 150, cy = i * 240;

			blackSprite = Global.newSprite("red_key", Global.getX(cx),
					Global.getY(cy), this, 1, 0);
			blackSprite.setScaleX(tileScaleX);
			blackSprite.setScaleY(tileScaleY);
			blackSprite.setTag(3 - i);
			blackSprite.setAnchorPoint(CGPoint.ccp(0, 1));
			m_aBlackTile.add(blackSprite);

			for (int j = 0; j < 4; j++) {
				float x = j * 150, y = i * 240;
				whitesprite = Global.newSprite("black_key", Global.getX(x),
						Global.getY(y), this, 0, 0);
				whitesprite.setScaleX(tileScaleX);
				whitesprite.setScaleY(tileScaleY);
				// Tag -1 marks every background cell, apart from the tags 5 down to 0 on red
				// tiles.
				whitesprite.setTag(-1);
				whitesprite.setAnchorPoint(CGPoint.ccp(0, 1));
				m_aWhiteTile.add(whitesprite);

			}
		}

		// Update runs every 0.1 s and UpdateColor every 0.5 s until onExit unschedules them.
		schedule("Update", 0.1f);
		schedule("UpdateColor", 0.5f);
	}
	
	private void refreshLabelLevel() {
		
		// Returns early while createMenu has not yet created the label or button.
		if (this.m_lblLevel == null ||
				this.m_level == null) return;
		
			if (Global.diffLevel == 1) {
				m_lblLevel.setString("Easy");
				m_level.setColor(ccColor3B.ccGREEN);
			} else if (Global.diffLevel == 2) {
				m_lblLevel.setString("Medium");
				m_level.setColor(ccColor3B.ccRED);
			} else if (Global.diffLevel == 3) {
				m_lblLevel.setString("Pro");
				m_level.setColor(ccColor3B.ccBLUE);
			}

	}

	/** rating */
	public static long secCounter = 0L;
	/**
	 * Static, so the counters and the flag survive across menu instances.
	 */
	public static int sceneMainCounter = 0;
	private static boolean firstSavedSMCCheck = true;
	public void Update(float dt) {

		// After it fires, the counter is set to 9999 so later increments can never bring it back
		// to 2.
		if (sceneMainCounter == 2 && System.currentTimeMillis() - secCounter > 75) {
			sceneMainCounter = 9999;
			// The stored count is read before the one-time increment, so the dialog decision uses
			// the old value.
			int savedSMC = Global.getPrefInteger("sceneMainCounter");
			if (firstSavedSMCCheck) {
				firstSavedSMCCheck = false;
				Global.sumaInteger("sceneMainCounter", 1);
			}

			if (savedSMC == 0 || savedSMC == 2) {
				// The dialog is posted to the Android UI thread, where dialogs must be shown.
				MainActivity.m.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.m.rateDialog();			
					}});	
			}

		}

		this.refreshLabelLevel();

		int speedY = 2;

		// Counts 0.1 per tick regardless of dt; starting at 0.5, the first tick and every fifth
		// after it step the opacity. From 166 it goes 136, 106, 76, 46, then turns and climbs 76 …
		// 166, then turns again.
		updateTime += 0.1f;
		if (updateTime >= 0.5f) {
			updateTime = 0.f;

			m_nOpacity += (m_nSign * 30);
			if (m_nOpacity < 50 || m_nOpacity > 150)
				m_nSign *= -1;
		}

		// Each tick moves tiles down 2 units; one that falls below 0 jumps up 1440 scaled units,
		// six rows of 240.
		for (int i = 0; i < m_aWhiteTile.size(); i++) {
			CCSprite sprite = m_aWhiteTile.get(i);
			sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite
					.getPosition().y - speedY));

			if (sprite.getPosition().y < 0) {
				sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite
						.getPosition().y
						+ Global.G_SCALEY * 1440.0f));
			}
		}
		for (int i = 0; i < m_aBlackTile.size(); i++) {
			CCSprite sprite = m_aBlackTile.get(i);
			sprite.setPosition(CGPoint.ccp(sprite.getPosition().x, sprite
					.getPosition().y - speedY));
			// A wrapped red tile also gets a new random column and a tag raised by 6, so the tile
			// tagged 0 becomes 6.
			if (sprite.getPosition().y < 0) {
				int k = Global.arc4random(4);
				float cx = k * 150;

				sprite.setPosition(CGPoint.ccp(Global.getX(cx),
						sprite.getPosition().y
								+ Global.G_SCALEY * 1440.0f));

				sprite.setTag(sprite.getTag() + 6);
			}
		}
	}

	public void UpdateColor(float dt) {
		for (int i = 0; i < m_aBlackTile.size(); i++) {
			CCSprite sprite = m_aBlackTile.get(i);
			// nColor 0, 1 and 2 give pure red, green and blue for every red tile.
			sprite.setColor(ccColor3B.ccc3(nColor == 0 ? 255 : 0, nColor == 1 ? 255 : 0,
					nColor == 2 ? 255 : 0));
		}

		for (int i = 0; i < m_aWhiteTile.size(); i++) {
			CCSprite sprite = m_aWhiteTile.get(i);
			// Background cells are reset to white on every pass.
			sprite.setColor(ccColor3B.ccWHITE);
		}

		nColor++;
		if (nColor > 2) {
			nColor = 0;
		}
	}
	
	public void updateRateButton() {

	}
	
	public void onClickRate(Object sender) {
		((MainActivity) CCDirector.sharedDirector().getActivity()).showRateUs();
	}

	public void Exit(Object sender) {
		((MainActivity) CCDirector.sharedDirector().getActivity())
				.exitGameDialog();
	}

	public void onResume() {
		CCDirector.sharedDirector().resume();

		resumeSchedulerAndActions();

		// Music restarts only when the sound engine is not muted.
		if (!SoundEngine1.sharedEngine().isMute())
			Global.Playbackground(R.raw.menu_music);

	}

	public void onPause() {
		CCDirector.sharedDirector().pause();
		pauseSchedulerAndActions();
	}

	@Override
	public void onExit() {
		// Actions and both schedules stop before the children are removed with cleanup, so no tick
		// touches the removed sprites.
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}

}
