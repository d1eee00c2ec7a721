/*
 * Checks that SystemSoundPlayer plays a sound once it has loaded, using the TrackedSoundPool
 * shadow to finish loads and poll for the play. It also checks that nothing plays when the system
 * sound effects setting is 0.
 */
package app.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TrackedSoundPool.class)
public class SystemSoundPlayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playsTheFocusSoundOnTheSoundThreadOnceLoaded() throws Exception {
        SystemSoundPlayer player = new SystemSoundPlayer(context);
        player.playFocusSound();

        assertTrue(TrackedSoundPool.awaitPlayed(SoundIds.focusSoundId()));
        player.release();
    }

    @Test
    public void soundEffectsSettingOffPlaysNothing() throws Exception {
        // The setting is written before the player is built, so the player sees effects as off
        // from the start.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 0);
        SystemSoundPlayer player = new SystemSoundPlayer(context);
        player.playBackSound();
        player.playFocusSound();

        assertFalse(TrackedSoundPool.awaitPlayed(SoundIds.backSoundId()));
        // After awaitPlayed has waited on the back sound, the focus sound is checked directly on
        // the last pool.
        assertFalse(TrackedSoundPool.last.wasResourcePlayed(SoundIds.focusSoundId()));
        player.release();
    }
}
