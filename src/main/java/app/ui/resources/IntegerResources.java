/*
 * Maps names of animation timings, cache sizes, scrollbar styles and pane weights to fixed integer
 * identifiers, held as public static final ints with no methods or shared state. Entries are
 * sorted by name and their values rise in that same order, for example click_down_duration_ms
 * 2131427368 then click_up_duration_ms 2131427369.
 */
package app.ui.resources;

/**
 * Integer resource IDs.
 */
public final class IntegerResources {
    /**
     * Fields ending in _ms name a duration, but per the class comment the stored number is an
     * identifier, not a time; 2131427336 read as milliseconds would be roughly 24 days.
     */
    public static final int activity_show_anim_time_ms = 2131427336;
    public static final int bread_crumb_animation_delay_ms;
    public static final int bread_crumb_animation_duration_ms = 2131427352;
    public static final int bread_crumb_icon_flyout_duration_ms = 2131427353;
    public static final int breadcrumb_scroll_pause_ms = 2131427354;
    public static final int carousel_2d_tombstone_fade_out_scale = 2131427357;
    public static final int carousel_fragment_1d_fade_in_delay = 2131427358;
    public static final int carousel_fragment_1d_fade_in_duration = 2131427359;
    public static final int carousel_fragment_1d_to_2d_transition_duration = 2131427360;
    public static final int carousel_fragment_1d_to_nav_bar_delay = 2131427361;
    public static final int carousel_fragment_2d_fade_out_duration = 2131427362;
    public static final int carousel_fragment_2d_to_1d_transition_duration = 2131427363;
    public static final int carousel_fragment_nav_bar_to_1d_transition_duration = 2131427364;
    public static final int category_list_transition_duration_ms = 2131427365;
    public static final int caw_fade_in_duration_ms = 2131427366;
    public static final int caw_start_offset_duration_ms = 2131427367;
    public static final int click_down_duration_ms;
    public static final int click_up_duration_ms;
    public static final int diamond_animation_ms = 2131427376;
    public static final int global_nav_animation_latency_correction_ms = 2131427380;
    public static final int global_nav_bar_icon_segment_ms = 2131427381;
    public static final int highlight_time_ms = 2131427383;
    public static final int icon_animation_ms = 2131427384;
    /**
     * The _148 and _default in-memory cache entries are separate identifiers, 2131427424 and
     * 2131427425; nothing in this class chooses between them.
     */
    public static final int max_image_cache_in_memory_148 = 2131427424;
    public static final int max_image_cache_in_memory_default = 2131427425;
    public static final int max_image_cache_on_disk_default = 2131427426;
    public static final int mini_details_animation_duration_ms = 2131427427;
    public static final int preference_fragment_scrollbarStyle = 2131427435;
    public static final int preference_screen_header_scrollbarStyle = 2131427436;
    /**
     * The left and right pane weight entries sit at adjacent values, 2131427437 and 2131427438,
     * and like the rest hold identifiers rather than the weights themselves.
     */
    public static final int preferences_left_pane_weight = 2131427437;
    public static final int preferences_right_pane_weight = 2131427438;
    public static final int pulse_animation_duration_ms = 2131427439;
    public static final int selected_carousel_item_offset_adjustment_hero = 2131427441;
    public static final int selected_carousel_item_offset_adjustment_tombstone = 2131427442;
    public static final int show_last_char_delay_ms = 2131427445;
    public static final int transition_animation_duration = 2131427458;
    public static final int zoom_list_duration_ms = 2131427459;
    public static final int zoom_list_y_offset_hero = 2131427460;
    public static final int zoom_list_y_offset_tombstone = 2131427461;

    static {
        bread_crumb_animation_delay_ms = 2131427351;
        click_down_duration_ms = 2131427368;
        click_up_duration_ms = 2131427369;
    }
}
