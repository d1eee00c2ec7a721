/*
 * Declares the sound pool operations the player uses, so SoundPoolPlayer can take any
 * implementation of them rather than the platform pool itself.
 */
package app.sound;

import android.content.Context;
import android.media.SoundPool;

/**
 * Interface for wrapping Android's SoundPool.
 */
public interface SoundPoolApi {

    public int load(Context context, int resId, int priority);

    public int play(int soundID, float leftVolume, float rightVolume,
                    int priority, int loop, float rate);

    public void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener);

    public void release();

    public boolean unload(int soundID);

}
