/*
 * Maps each integer-resource name to a fixed int identifier; the values rise down the file in the
 * same order that the names sort as text.
 */
package app.screensaver;

public final class AnimationResources {
  
  /**
   * Each field is a compile-time constant, so Java copies its value into any class that reads it;
   * callers must be recompiled if a value changes.
   */
  public static final int abc_config_activityDefaultDur = 2131427328;
  
  public static final int abc_config_activityShortDur = 2131427329;
  
  public static final int action_hint_animation_delay = 2131427331;
  
  public static final int action_hint_fade_in_duration = 2131427332;
  
  public static final int action_hint_translate_y_duration = 2131427333;
  
  /**
   * The values are not consecutive: action_hint_translate_y_duration is 2131427333 and
   * alexa_hint_animation_delay is 2131427337, so one id cannot be derived from another.
   */
  public static final int alexa_hint_animation_delay = 2131427337;
  
  public static final int alexa_hint_fade_in_duration = 2131427338;
  
  public static final int alexa_hint_translate_y_duration = 2131427339;
  
  public static final int all_views_fade_out_duration = 2131427340;
  
  public static final int bg_image_fade_in_duration = 2131427349;
  
  public static final int cancel_button_image_alpha = 2131427355;
  
  public static final int config_tooltipAnimTime = 2131427370;
  
  public static final int exit_fade_out_duration = 2131427377;
  
  public static final int player_cta_fade_in_duration = 2131427433;
  
  public static final int player_fade_in_duration = 2131427434;
  
  public static final int status_bar_notification_info_maxnum = 2131427451;
  
  public static final int subtitle_container_animation_delay = 2131427452;
  
  public static final int subtitle_container_fade_in_duration = 2131427453;
  
  public static final int subtitle_container_translate_y_duration = 2131427454;
  
  public static final int title_animation_delay = 2131427455;
  
  public static final int title_fade_in_duration = 2131427456;
  
  public static final int title_translate_y_duration = 2131427457;
}
