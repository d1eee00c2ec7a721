/*
 * Gives the raw resource ids of the four menu sounds. Each getter returns a constant from
 * IconResources, so the class holds no state and cannot be instantiated.
 */
package app.sound;

import app.ui.resources.IconResources;

/**
 * Raw resource ids of the UI sounds played by SystemSoundPlayer.
 */
public final class SoundIds {

    private SoundIds() {
    }

    public static int selectSoundId() {
        return IconResources.e_menu_select_v7c;
    }

    public static int clickSoundId() {
        return IconResources.e_menu_nav_forward_v6c;
    }

    public static int backSoundId() {
        return IconResources.e_menu_nav_backward_v6b;
    }

    public static int focusSoundId() {
        return IconResources.e_menu_nav_v6c;
    }
}
