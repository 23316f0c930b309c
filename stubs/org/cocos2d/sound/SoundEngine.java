// Stand-in for the cocos2d-android engine, which draws nothing: its sound engine holds nothing.
package org.cocos2d.sound;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();

	public static SoundEngine sharedEngine() {
		return shared;
	}

	/** (sic, the engine's spelling) */
	public void realesAllEffects() {
	}
}
