/*
 * Plays UI feedback sounds at a fixed low volume, honoring the system sound-effects setting. Each
 * request becomes a message to a handler on a dedicated thread. There SoundEffectHandler calls
 * SoundPoolPlayer.playSound and, while that fails, reposts the message after 100 ms, up to six
 * plays in all. release drops queued plays and posts a shutdown message, which releases the pool
 * and stops the thread from that thread.
 */
package app.sound;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import java.lang.ref.WeakReference;

public class SystemSoundPlayer {

    /**
     * PLAY_MSG also counts as the first attempt; retries use higher what values, so handleMessage
     * treats any what of one or more as a play.
     */
    private static final int PLAY_MSG = 1;
    private static final int SHUTDOWN_MSG = -1;

    private final Context context;

    private final SoundPoolPlayer player;
    private final HandlerThread soundThread = new HandlerThread("sound");

    private final Handler handler;

    public SystemSoundPlayer(Context context) {
        this.context = context;
        // Starts preloading the select, click and back sounds; other sounds load on their first
        // play.
        player = new SoundPoolPlayer(context, getSoundIds());
        // The thread must be started before its looper is read for the handler.
        soundThread.start();
        this.handler = new SoundEffectHandler(this.context, player, soundThread.getLooper());
    }

    private boolean isSoundEffectsEnabled() {
        int enabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SOUND_EFFECTS_ENABLED, 1);
        return enabled == 1;
    }

    public void release() {
        // Queued plays and retries are dropped, so the shutdown message is the next one handled.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(SHUTDOWN_MSG);
    }

    protected int[] getSoundIds() {
        final int[] ids = {SoundIds.selectSoundId(), SoundIds.clickSoundId(), SoundIds.backSoundId()};
        return ids;
    }

    public void playBackSound() {
        playIfEnabled(SoundIds.backSoundId());
    }

    public void playFocusSound() {
        playIfEnabled(SoundIds.focusSoundId());
    }

    private void playSoundId(int soundId) {
        playDefaultVolume(soundId);
    }

    private void playIfEnabled(int soundId) {
        if (isSoundEffectsEnabled()) {
            playSoundId(soundId);
        }
    }

    private void playDefaultVolume(int soundId) {
        // volume is given in thousandths
        final int DEFAULT_VOLUME = 50;
        // 50 of 1000 is 0.05 of full volume.
        playWithVolume(soundId, DEFAULT_VOLUME);
    }

    protected void playWithVolume(int soundId, int volume) {
        // Clamped to 0..1000; arg1 carries the resource id and arg2 the volume.
        volume = Math.min(1000, volume);
        volume = Math.max(0, volume);

        Message msg = handler.obtainMessage(PLAY_MSG, soundId, volume);
        handler.sendMessage(msg);
    }

    private static class SoundEffectHandler extends Handler {

        private static final String TAG = SoundEffectHandler.class.getSimpleName();

        /**
         * Weak references keep the handler from holding the player or context alive; once the
         * player is collected, plays are dropped.
         */
        private final WeakReference<SoundPoolPlayer> playerRef;
        private final WeakReference<Context> contextRef;

        public SoundEffectHandler(Context context, SoundPoolPlayer player, Looper looper) {
            super(looper);
            this.contextRef = new WeakReference<Context>(context);
            this.playerRef = new WeakReference<SoundPoolPlayer>(player);
        }

        private void handlePlayMessage(Message msg) {
            int soundId = msg.arg1;
            int volume = msg.arg2;

            SoundPoolPlayer player = playerRef.get();
            if (player == null) {
                Log.i(TAG, "SoundPoolSystemPlayer was null");
                return;
            }

            boolean success = player.playSound(soundId, volume);
            if (!success) {
                // msg.what counts the play attempts made so far
                int attemptsSoFar = msg.what + 1;
                // Trace: the first play has what 1 and each failure reposts with what one higher;
                // a failure at what 6 gives 7 and stops, so at most six plays run 100 ms apart.
                if (attemptsSoFar > 6) {
                    final String resName = getResourceName2(soundId);
                    Log.e(TAG, "Reached max play attempts in runnable attempting to play file: " + resName);
                    return;
                }
                // The copy keeps the sound id, volume and target handler.
                Message next = Message.obtain(msg);
                next.what = attemptsSoFar;
                long delayMillis = 100L;
                sendMessageDelayed(next, delayMillis);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= PLAY_MSG) {
                handlePlayMessage(msg);
            } else if (msg.what == SHUTDOWN_MSG) {
                releaseAndQuit();
            } else {
                Log.wtf(TAG, "Received invalid msg type in SoundEffectHandler");
            }
        }

        private void releaseAndQuit() {
            SoundPoolPlayer player = playerRef.get();
            if (player == null) {
                Log.w(TAG, "SoundPoolSystemPlayer was not cleaned up, may have leaked resources");
                return;
            }
            // This runs on the sound thread, after any play already being handled; quitting the
            // looper ends the thread.
            player.release();
            final Looper looper = getLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        private String getResourceName2(int resId) {
            Context context = contextRef.get();
            if (context != null) {
                Resources res = context.getResources();
                return res.getResourceName(resId);
            }
            return null;
        }
    }

}
