/*
 * Maps design coordinates to the screen and builds and places cocos2d sprites, labels and menu
 * items. It also keeps the game's mode, difficulty, scene and score in static fields that the
 * scenes share. Settings and counters live in one SharedPreferences file reached through
 * MainActivity.m, which must be set before any read or write. fileInfoLoad loads the music, sound
 * and rate flags and saveGameInfo writes them together, while SetVolume changes the music mute,
 * drives SoundEngine1 and saves at once. The analytics helpers turn mode, difficulty and score
 * into event names.
 */
package music.piano.tiles2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.Random;

import net.music.game.pianotiles.R;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

/**
 * Screen mapping, node factories, shared game state, saved data and background music. Design
 * points are on the 600x960 canvas with y running down from the top.
 */
public class Global extends MyGlobal {

	/** Set by MainActivity.getScaledCoordinate. */
	public static float G_SWIDTH, G_SHEIGHT;
	/**
	 * Multiply design units into screen pixels; both stay 1 until MainActivity.getScaledCoordinate
	 * sets them.
	 */
	public static float G_SCALEX = 1, G_SCALEY = 1;

	public static int g_iGameMode = 0;		// 0 Scroll, 1 Normal, 2 Batches
	public static int diffLevel = 1;		// 1 Easy, 2 Medium, 3 Pro
	public static int g_curGameScene = 0;	// 1 menu, 3 game, 4 result
	public static boolean g_bGameSuccess = false;
	public static boolean g_bGameEnd = false;
	public static int g_curiScore = 0;
	public static float g_curTimeScore = 0;
	public static int g_SurvivalScore = 0;
	public static CCLayer g_lMainLayer = null;
	public static CCLayer g_lGameEndLayer = null;
	public static MainActivity g_MainActivity = null;
	public static Activity g_Activity = null;

	public static boolean g_bMusicMute = false;
	public static boolean g_bSoundMute = false;
	public static boolean g_bRateus = false;

	private static final String PREFS = "game_info";
	private static final Random rd = new Random();

	public static float getX(float x) {
		// x only needs scaling, because design and screen x both run rightwards from the left
		// edge.
		return x * G_SCALEX;
	}

	public static float getY(float y) {
		// Screen y runs up from the bottom here, so design y is flipped. With G_SHEIGHT 1280 and
		// G_SCALEY 1280/960, design y 0 maps to 1280 (the top) and y 960 maps to 0 (the bottom).
		return G_SHEIGHT - y * G_SCALEY;
	}

	public static int arc4random(int n) {
		// Returns 0 to n-1; an n of 0 or less throws IllegalArgumentException.
		return rd.nextInt(n);
	}

	// Computes MyGlobal's factors first: setScale reads them directly.
	private static <T extends CCNode> T place(T node, float x, float y, int ratio) {
		scaleX(1);
		scaleY(1);
		setScale(node, ratio);
		node.setPosition(x, y);
		return node;
	}

	public static CCSprite newSprite(String name, float x, float y, CCNode parent, int z, int ratio) {
		// name is given without its extension.
		CCSprite sprite = place(CCSprite.sprite(name + ".png"), x, y, ratio);
		parent.addChild(sprite, z);
		return sprite;
	}

	public static CCLabel newLabel(String text, String font, float size, ccColor3B color, float x, float y, CCNode parent, int z, int ratio) {
		CCLabel label = CCLabel.makeLabel(text, font, size);
		label.setColor(color);
		place(label, x, y, ratio);
		parent.addChild(label, z);
		return label;
	}

	public static CCMenuItemLabel newItemLabel(String text, String font, float size, float x, float y, CCNode target, String selector, int ratio) {
		return place(CCMenuItemLabel.item(CCLabel.makeLabel(text, font, size), target, selector), x, y, ratio);
	}

	/** Item 0 is btn_<name>_on, item 1 btn_<name>_off; it starts on the saved music setting. */
	public static CCMenuItemToggle newToggleButton(String name, float x, float y, CCNode target, String selector, boolean isOneImage, int ratio) {
		CCMenuItemToggle toggle = CCMenuItemToggle.item(target, selector,
				toggleItem("btn_" + name + "_on", isOneImage), toggleItem("btn_" + name + "_off", isOneImage));
		// Every toggle made here starts from the music mute flag, whatever its name.
		toggle.setSelectedIndex(g_bMusicMute ? 1 : 0);
		return place(toggle, x, y, ratio);
	}

	private static CCMenuItemImage toggleItem(String file, boolean isOneImage) {
		// One-image buttons use the same file for the normal and the pressed state.
		if (isOneImage)
			return CCMenuItemImage.item(file + ".png", file + ".png", null, null);
		return CCMenuItemImage.item(file + "_normal.png", file + "_pressed.png", null, null);
	}

	/* Saved data */

	// MainActivity.m is set first in onCreate, before LogoLayer reads the settings.
	private static SharedPreferences prefs() {
		return MainActivity.m.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getIntegerForKey(String key) {
		// A key that was never saved reads as 0.
		return prefs().getInt(key, 0);
	}

	public static void setIntegerForKey(String key, int value) {
		// apply writes to disk in the background, but later reads through SharedPreferences see
		// the new value at once.
		prefs().edit().putInt(key, value).apply();
	}

	public static float getFloatForKey(String key) {
		return prefs().getFloat(key, 0);
	}

	public static void setFloatForKey(String key, float value) {
		prefs().edit().putFloat(key, value).apply();
	}

	public static int getPrefInteger(String key) {
		return getIntegerForKey(key);
	}

	public static void sumaInteger(String key, int n) {
		// Reads, adds and writes back; for example, a key at 1 with n 1 stores 2.
		setIntegerForKey(key, getIntegerForKey(key) + n);
	}

	public static void fileInfoLoad() {
		SharedPreferences p = prefs();
		g_bMusicMute = p.getBoolean("MUSIC_MUTE", false);
		g_bSoundMute = p.getBoolean("SOUND_MUTE", false);
		g_bRateus = p.getBoolean("RATE_US", false);
		// Only the music flag reaches the sound engine here; the sound mute flag is only stored.
		SoundEngine1.sharedEngine().setMute(g_bMusicMute);
	}

	public static void saveGameInfo() {
		prefs().edit().putBoolean("MUSIC_MUTE", g_bMusicMute)
				.putBoolean("SOUND_MUTE", g_bSoundMute)
				.putBoolean("RATE_US", g_bRateus).apply();
	}

	/* Music */

	public static void Playbackground(int resId) {
		// Does nothing while muted, so unmuting has to call this again, as SetVolume does.
		if (!g_bMusicMute)
			SoundEngine1.sharedEngine().playSound(MainActivity.m, resId, true);
	}

	public static void Pausebackground() {
		SoundEngine1.sharedEngine().pauseSound();
	}

	public static void SetVolume(boolean mute) {
		g_bMusicMute = mute;
		SoundEngine1.sharedEngine().setMute(mute);
		// A volume of 0 silences a player that is still loaded, and 1 restores it. Unmuting always
		// starts the menu track, whatever scene is showing.
		SoundEngine1.sharedEngine().setSoundVolume(mute ? 0.f : 1.f);
		if (mute)
			Pausebackground();
		else
			Playbackground(R.raw.menu_music);
		// Writes all three flags, not only the music one.
		saveGameInfo();
	}

	/* Analytics */

	public static String getCurrentGM_DL_Names() {
		// Any mode other than 0 or 2 reads as Normal, and any level other than 1 or 3 reads as
		// Medium.
		String mode = g_iGameMode == 0 ? "Scroll" : (g_iGameMode == 2 ? "Batches" : "Normal");
		String level = diffLevel == 1 ? "Easy" : (diffLevel == 3 ? "Pro" : "Medium");
		return mode + " Mode - " + level;
	}

	public static String getCurrentScore() {
		// Locale.US keeps the decimal point a dot on every device; 12.3456 becomes "12.346".
		if (g_iGameMode == 1)
			return String.format(Locale.US, "%.3f", g_curTimeScore);
		// The other modes report the integer tile score.
		return String.valueOf(g_curiScore);
	}

}
