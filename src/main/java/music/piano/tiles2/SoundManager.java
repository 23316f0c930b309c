/*
 * A static wrapper around one shared SoundPool. Callers register assets under their own integer
 * keys, and the map stores the sample id the pool returns. play scales each channel's volume
 * against the current music-stream volume, and a global mute flag makes play return without sound.
 * The pool is created lazily on first use, and the first Context passed is the one kept.
 */
package music.piano.tiles2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager {

	public static SoundPool soundPool;
	public static HashMap<Integer, Integer> soundPoolMap;
	public static Context context;

	/**
	 * Negative codes returned instead of a sample or stream id: sound not found, and sound id
	 * rejected.
	 */
	public static final int SONIDO_NO_ENCONTRADO = -7;
	public static final int SOUND_ID_ERRONEO = -11;
	public static int COIN = -1;
	private static boolean enSilencio = false;

	
	public static void initSoundPool ( Context c )
	{
		// Only the first call creates the pool; the first Context is kept and later ones are
		// ignored.
		if (soundPool != null) return;
		
		context = c;
		
		// Allows up to 5 simultaneous streams on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public static int addSound ( Context c, Integer numeroViejo, String paraArchivoNuevo )
	{
		int retorno = -1;
		if (soundPool == null) initSoundPool(c);
		// A key already present returns its cached id without reloading; if the asset fails to
		// open, -1 is returned and nothing is stored.
		if (soundPoolMap.containsKey(numeroViejo))
		{
			retorno = soundPoolMap.get(numeroViejo);
		}else
		{
			try (AssetFileDescriptor afd = c.getAssets().openFd(paraArchivoNuevo)) {
				retorno = soundPool.load(afd, 1);
				soundPoolMap.put(numeroViejo, retorno);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retorno;
	}
	
	public static int getSoundId ( Context c, Integer surrogate ){
		if (soundPool == null) initSoundPool(c);
		return soundPoolMap.containsKey(surrogate) ? soundPoolMap.get(surrogate) : SONIDO_NO_ENCONTRADO;
	}
	
	public static int play(Context c, int nSoundId, int nLoop, int volumePercent) {
		
		if (enSilencio) return SONIDO_NO_ENCONTRADO;
		if (soundPool == null) initSoundPool(c);
		
		// Negative ids are rejected only after the pool exists.
		if (nSoundId < 0) return SOUND_ID_ERRONEO;
		
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = streamVolumeCurrent / streamVolumeMax;
		float l = streamVolumeCurrent / streamVolumeMax;
		float r = streamVolumeCurrent / streamVolumeMax;

		if (volumePercent >= 0 && volumePercent <= 100) {
			if (volumePercent == 0) {
				l = r = 0.0f;
			} else {
				float finalVolume = volumePercent / 100.0f;

				// Divides the requested level by the stream ratio, capped at 1: a stream at 5/10
				// gives 0.5, so 40% gives 0.8 and 100% is capped to 1. Percentages outside 0 to
				// 100 keep the raw ratio.
				l = finalVolume / volume;
				r = finalVolume / volume;

				if (l > 1.0f)
					l = 1.0f;
				if (r > 1.0f)
					r = 1.0f;
			}
		}
		// Priority 1, the caller's loop count and normal playback rate.
		return soundPool.play(nSoundId, l, r, 1, nLoop, 1);
	}

	
	public static void stop ( int nChannel ){
		soundPool.stop(nChannel);
	}
	public static void mute(boolean muteStatus){
		enSilencio = muteStatus;
	}

}
