/*
 * Keeps a single MediaPlayer in a lazily made shared instance and reloads it only when a different
 * resource is asked for. The volume is remembered so that a newly created player gets the last
 * level. The mute and effects values are stored for callers to read.
 */
package music.piano.tiles2;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music on one MediaPlayer. A resource that gives no player plays no music.
 */
public class SoundEngine1 {

	private static SoundEngine1 _sharedEngine = null;

	MediaPlayer player = null;
	/**
	 * The resource loaded in player; -1 means nothing has been loaded yet.
	 */
	int playerResId = -1;
	float soundVolume = 1.f;
	float effectsVolume = 1.f;
	private boolean mute = false;

	public static SoundEngine1 sharedEngine() {
		if (_sharedEngine == null)
			_sharedEngine = new SoundEngine1();
		return _sharedEngine;
	}

	/** Always makes a fresh player: the old one may belong to a finished activity. */
	public void preloadSound(Context ctx, int resId) {
		if (player != null)
			player.release();
		// MediaPlayer.create returns null when the resource cannot be played, and the id is still
		// recorded.
		player = MediaPlayer.create(ctx, resId);
		playerResId = resId;
		if (player != null)
			player.setVolume(soundVolume, soundVolume);
	}

	/** Reuses the player already loaded with resId, and starts it unless it is playing. */
	public void playSound(Context ctx, int resId, boolean loop) {
		// A null player is retried on every call, because the first condition holds.
		if (player == null || playerResId != resId)
			preloadSound(ctx, resId);
		if (player == null)
			return;
		player.setLooping(loop);
		// A player that is already playing is left alone, so calling again with the same track
		// does not restart it.
		if (!player.isPlaying())
			player.start();
	}

	public void pauseSound() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
		if (player != null)
			player.setVolume(volume, volume);
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		// Only stores the flag; the player is silenced by setSoundVolume and pauseSound instead.
		this.mute = mute;
	}

}
