/*
 * A Robolectric shadow for SoundPool that turns loads from asset descriptors into path loads and
 * records every played sample id. PLAYED is static and shared by all tests, so GameTestBase clears
 * it before each one and SongTest before each tap.
 */
package music.piano.tiles2;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The host's part that Robolectric lacks: SoundPool.load(AssetFileDescriptor, int) gets real ids,
 * and each played id is kept so that tests can tell which samples sounded.
 */
@Implements(SoundPool.class)
public class LoadingSoundPoolShadow extends ShadowSoundPool {

	/**
	 * Ids in the order played, with repeats kept.
	 */
	public static final List<Integer> PLAYED = new ArrayList<Integer>();

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		// Each call gets its id from the shadow's path load, using a path named after the asset's
		// offset; the descriptor and length are not used.
		return load("asset@" + offset, priority);
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		PLAYED.add(soundID);
		// Delegates after recording, so the rest of Robolectric's shadow still sees the play.
		return super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
	}
}
