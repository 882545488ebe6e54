/*
 * Plays short raw-resource sounds through one shared SoundPool of up to three streams on the music
 * stream. On the first request for a resource, it loads the sound and plays it once loading
 * completes; later requests play the cached sound ID right away. A pending map links each
 * in-progress load back to its resource so the completion callback can cache it.
 */
package com.xiaomi.camera.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundUtil {
	public static final String TAG = "SoundUtil";
	public static SoundUtil instance;

	/**
	 * Created lazily on the first call.
	 */
	public static SoundUtil instance() {
		if (instance == null) {
			instance = new SoundUtil();
		}
		return instance;
	}

	public SoundPool soundPool;
	/**
	 * Resource ID to SoundPool sound ID, filled only after a successful load.
	 */
	public HashMap<Integer, Integer> loadedSoundIds = new HashMap<Integer, Integer>();
	/**
	 * SoundPool sound ID to resource ID while a load is still in progress.
	 */
	private HashMap<Integer, Integer> pendingResIds = new HashMap<Integer, Integer>();

	public SoundUtil() {
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	}

	public void playResSound(Context context, final int resId) {
		Integer saveSoundId = loadedSoundIds.get(resId);
		if (saveSoundId == null) {
			try {
				int loadingSoundId = soundPool.load(context, resId, 1);
				pendingResIds.put(loadingSoundId, resId);
				// Replaced on every load, but because the listener resolves IDs through
				// pendingResIds, one listener serves all outstanding loads.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool pool, int newSoundId, int status) {
						Integer loadedResId = pendingResIds.remove(newSoundId);
						// A failed load (status non-zero) is dropped from pending and not cached,
						// so the next call tries to load it again.
						if (loadedResId == null || status != 0) {
							return;
						}
						loadedSoundIds.put(loadedResId, newSoundId);
						// Full left and right volume, priority 0, no looping, normal rate.
						soundPool.play(newSoundId, 1, 1, 0, 0, 1);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			soundPool.play(saveSoundId, 1, 1, 0, 0, 1);
		}
	}
}
