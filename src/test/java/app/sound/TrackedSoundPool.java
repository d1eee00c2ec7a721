package app.sound;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool shadow, remembering the pool the last player set up, so tests can
 * finish its loads and see what it played.
 */
@Implements(SoundPool.class)
public class TrackedSoundPool extends ShadowSoundPool {

    static volatile TrackedSoundPool last;

    @Implementation
    @Override
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        super.setOnLoadCompleteListener(listener);
        last = this;
    }

    /**
     * Completes the load of the sound and lets the player's retries run, for up to two seconds
     * of clock time; returns whether the sound was played.
     */
    public static boolean awaitPlayed(int soundId) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            if (last.wasResourcePlayed(soundId)) {
                return true;
            }
            try {
                last.notifyResourceLoaded(soundId, true);
            } catch (IllegalArgumentException notLoadedYet) {
                // The player has not asked for the sound yet.
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return last.wasResourcePlayed(soundId);
    }
}
