/*
 * Forwards each SoundPoolApi call unchanged to one platform SoundPool created in the constructor.
 */
package app.sound;

import android.content.Context;
import android.media.SoundPool;

public class SoundPoolWrapper implements SoundPoolApi {

    private SoundPool soundPool;

    /**
     * maxStreams caps how many sounds play at once, streamType chooses the audio stream, and
     * srcQuality is passed to the SoundPool constructor as given.
     */
    public SoundPoolWrapper(int maxStreams, int streamType, int srcQuality) {
        this.soundPool = new SoundPool(maxStreams, streamType, srcQuality);
    }

    /**
     * Returns the pool's sample id right away; the load finishes later and is reported to the
     * load-complete listener.
     */
    @Override
    public int load(Context context, int resId, int priority) {
        return soundPool.load(context, resId, priority);
    }

    @Override
    public int play(int soundID, float leftVolume, float rightVolume,
                    int priority, int loop, float rate) {
        return soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
    }

    @Override
    public void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        soundPool.setOnLoadCompleteListener(listener);
    }

    @Override
    public void release() {
        soundPool.release();
    }

    @Override
    public boolean unload(int soundID) {
        return soundPool.unload(soundID);
    }
}
