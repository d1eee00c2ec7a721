/*
 * Holds named int constants for animations. Most are int literals that rise in name order. Two
 * fields, click_bounce_animation and settings_bg_fade_in, copy their value from a field of R.anim
 * instead, so they follow whatever that field holds.
 */
package app.ui.resources;

public final class AnimationRes {
    public static final int activity_transition_in_left_to_right = 2130771980;
    public static final int activity_transition_out_left_to_right = 2130771981;
    public static final int activity_transition_slide_down_fade_in = 2130771982;
    public static final int activity_transition_slide_down_fade_out = 2130771983;
    public static final int activity_transition_slide_up_fade_in = 2130771984;
    public static final int activity_transition_slide_up_fade_out = 2130771985;
    /**
     * Unlike its literal neighbors, this takes its value from R.anim. It is a compile-time
     * constant only if that field is itself a constant variable; otherwise it is set when this
     * class is initialized.
     */
    public static final int click_bounce_animation = R.anim.click_bounce_animation;
    public static final int dialog_intro = 2130772003;
    public static final int dialog_outro = 2130772004;
    public static final int launch_content_anim_enter = 2130772005;
    public static final int launch_content_anim_exit = 2130772006;
    public static final int launcher_menu_anim_enter_down = 2130772007;
    public static final int launcher_menu_anim_enter_up = 2130772008;
    public static final int launcher_menu_anim_exit = 2130772009;
    public static final int movie_caw_fade_in = 2130772013;
    public static final int settings_bg_fade_in = R.anim.settings_bg_fade_in;
    public static final int settings_fade_in = 2130772015;
    public static final int settings_fade_out = 2130772016;

}
