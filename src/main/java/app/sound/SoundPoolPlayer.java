/*
 * Preloads sound resources into a sound pool on a background executor and plays them by resource
 * id. loadedSoundIds maps each resource to its pool sample id. The id is stored negated until the
 * load-complete callback flips it positive, so playSound fails for a sound still loading and the
 * caller can retry. Loading and release are synchronized on the player. release unloads everything
 * and drops the pool, so later plays and pending loads are skipped.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import app.exec.ExecutorProvider;
import app.exec.ExecutorType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages loading and playing sounds from resources through a SoundPool. Sounds are loaded
 * asynchronously in the background.
 */
public class SoundPoolPlayer {

    /**
     * Resource id to sample id, negative while loading; it is concurrent because the load-complete
     * listener updates it without taking the player's lock.
     */
    protected final ConcurrentHashMap<Integer, Integer> loadedSoundIds;

    private volatile SoundPoolApi soundPool = null;

    private final Context context;

    public SoundPoolPlayer(Context context, int[] soundIds, SoundPoolApi soundPool) {
        if (soundPool == null) {
            throw new IllegalArgumentException("SoundPool cannot be null");
        }

        this.context = context;
        loadedSoundIds = new ConcurrentHashMap<Integer, Integer>();

        this.soundPool = soundPool;

        loadSounds(soundIds);
    }

    public SoundPoolPlayer(Context context, int[] soundIds) {
        // Default pool: two simultaneous streams on the alarm stream.
        this(context, soundIds, new SoundPoolWrapper(2, AudioManager.STREAM_ALARM, 0));
    }

    private void loadSounds(final int[] soundIds) {
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Set<Map.Entry<Integer, Integer>> set = loadedSoundIds.entrySet();

                Iterator<Map.Entry<Integer, Integer>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Integer> entry = it.next();
                    // The entry holding this sample's negated id becomes the positive id, e.g. -3
                    // becomes 3.
                    if (entry.getValue() == -sampleId) {
                        entry.setValue(sampleId);
                    }
                }
            }
        });
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // Holding the lock keeps release from running midway through loading; the null
                // check skips loading if release already ran.
                synchronized (SoundPoolPlayer.this) {
                    if (soundPool != null) {
                        for (int id : soundIds) {
                            loadSound(id);
                        }
                    }
                }
                return null;
            }
        }.executeOnExecutor(ExecutorProvider.getExecutor(ExecutorType.LONG_LIVED));
    }

    public synchronized void release() {
        if (this.soundPool != null) {

            for (final Integer id : loadedSoundIds.values()) {
                this.soundPool.unload(id);
            }

            loadedSoundIds.clear();

            this.soundPool.release();
            // Once the pool is nulled, playSound returns at once and the background loader does
            // nothing.
            this.soundPool = null;
        }
    }

    public boolean playSound(int soundId, int volume) {

        // if we've already released, we don't re-queue, we just return
        if (soundPool == null) {
            return true;
        }
        // Loads the sound on demand if it was not preloaded; a negative result means it is still
        // loading or failed, so the play is refused for now.
        int sampleId = loadSound(soundId);
        if (sampleId < 0) {
            return false;
        }
        // Volume is in thousandths, e.g. 50 gives 0.05 on both channels.
        float fVolume = volume / 1000f;
        int priority = 0xFF;
        int loop = 0;
        float rate = 1.0f;
        sampleId = soundPool.play(sampleId, fVolume, fVolume, priority, loop, rate);
        if (sampleId == 0) {
            Log.e("SoundPoolSystemPlayer", "Failed to play sound with id " + context.getResources().getResourceName(soundId));
        }

        // 0 is not a valid stream id
        return sampleId != 0;
    }

    private synchronized int loadSound(int soundId) {

        // A hit returns the stored value, which is still negative if the load has not completed.
        Integer soundPoolId = loadedSoundIds.get(soundId);
        if (soundPoolId != null) {
            return soundPoolId;
        }

        try {
            final int resId = soundId;
            final int priority = 1;
            int id = soundPool.load(context, resId, priority);
            // load completes asynchronously, so put the negative id now until is complete
            loadedSoundIds.put(soundId, -id);
            return -id;
        } catch (Exception e) {
            Log.e("SoundPoolSystemPlayer", "Unable to load sound: ", e);
            // Negative, so playSound treats the failure like a pending load.
            return Integer.MIN_VALUE;
        }
    }

}
