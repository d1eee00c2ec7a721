/*
 * Republishes drawable resource ids under the same names, so other code can write DrawableIds.x
 * instead of R.drawable.x. There is no import for R, so by Java's name lookup it is the R class in
 * this package, app.ui.resources. Each field is a final int holding the same value as the
 * R.drawable field of the same name. The class has no methods and no mutable state, so reading the
 * fields needs no ordering or locking. Adding or renaming an entry requires a field of that exact
 * name in R.drawable, or this file stops compiling.
 */
package app.ui.resources;

/**
 * Declared final, so it cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing because every member is static.
 */
public final class DrawableIds {

    /**
     * Every field in this class is named exactly like its R.drawable source and copies only that
     * one field, so a field here and its source always hold the same value.
     */
    public final static int app_tile = R.drawable.app_tile;

    /**
     * The two activity backgrounds and the plain background are three separate R.drawable entries;
     * the up and down arrow hints form a pair with no shared state between them.
     */
    public final static int activity_computed_background = R.drawable.activity_computed_background;
    public final static int activity_solid_background = R.drawable.activity_solid_background;
    public final static int up_arrow_hint = R.drawable.up_arrow_hint;
    public final static int down_arrow_hint = R.drawable.down_arrow_hint;
    public final static int background = R.drawable.background;

    public final static int box_edge_x_y = R.drawable.box_edge_x_y;

    /**
     * Only the browse shadow has a focused variant; code that swaps the shadow on focus has no
     * home_focused field to switch to.
     */
    public final static int box_art_shadow_home = R.drawable.box_art_shadow_home;

    public final static int box_art_shadow_browse = R.drawable.box_art_shadow_browse;
    public final static int box_art_shadow_browse_focused = R.drawable.box_art_shadow_browse_focused;

    /**
     * Five icons (back, fast_forward, menu, play, rewind) each come as plain, _disabled and
     * _focused, 15 fields in all; no index ties them together, so choosing a state means naming
     * the matching field, e.g. disabled play is bt_icon_play_disabled.
     */
    public final static int bt_icon_back = R.drawable.bt_icon_back;
    public final static int bt_icon_back_disabled = R.drawable.bt_icon_back_disabled;
    public final static int bt_icon_back_focused = R.drawable.bt_icon_back_focused;
    public final static int bt_icon_fast_forward = R.drawable.bt_icon_fast_forward;
    public final static int bt_icon_fast_forward_disabled = R.drawable.bt_icon_fast_forward_disabled;
    public final static int bt_icon_fast_forward_focused = R.drawable.bt_icon_fast_forward_focused;
    public final static int bt_icon_menu = R.drawable.bt_icon_menu;
    public final static int bt_icon_menu_disabled = R.drawable.bt_icon_menu_disabled;
    public final static int bt_icon_menu_focused = R.drawable.bt_icon_menu_focused;
    public final static int bt_icon_play = R.drawable.bt_icon_play;
    public final static int bt_icon_play_disabled = R.drawable.bt_icon_play_disabled;
    public final static int bt_icon_play_focused = R.drawable.bt_icon_play_focused;
    public final static int bt_icon_rewind = R.drawable.bt_icon_rewind;
    public final static int bt_icon_rewind_disabled = R.drawable.bt_icon_rewind_disabled;
    public final static int bt_icon_rewind_focused = R.drawable.bt_icon_rewind_focused;

    /**
     * Plain, focus and press forms of one button; default_button, ds_default_button and
     * system_button_default further down are separate entries with their own values.
     */
    public final static int btn_default = R.drawable.btn_default;
    public final static int btn_focus = R.drawable.btn_focus;
    public final static int btn_press = R.drawable.btn_press;

    /**
     * Radio buttons and checkboxes each use two flags, on or off and selected or not, to pick one
     * of four fields; e.g. a checked, selected checkbox is checkbox_on_selected.
     */
    public final static int btn_radio_off = R.drawable.btn_radio_off;
    public final static int btn_radio_off_selected = R.drawable.btn_radio_off_selected;
    public final static int btn_radio_on = R.drawable.btn_radio_on;
    public final static int btn_radio_on_selected = R.drawable.btn_radio_on_selected;
    public final static int carousel_bg = R.drawable.carousel_bg;
    public final static int carousel_black_ribbon = R.drawable.carousel_black_ribbon;
    public final static int checkbox_off = R.drawable.checkbox_off;
    public final static int checkbox_off_selected = R.drawable.checkbox_off_selected;
    public final static int checkbox_on = R.drawable.checkbox_on;
    public final static int checkbox_on_selected = R.drawable.checkbox_on_selected;
    /**
     * Most content-related buttons (atw, mwtw, play, rfl, rfw) have plain, _focused and _pressed
     * forms, while more_info has plain and _focused and takes its pressed form from
     * content_related_button_mi_pressed; default and focused stand alone.
     */
    public final static int content_related_button_atw = R.drawable.content_related_button_atw;
    public final static int content_related_button_atw_focused = R.drawable.content_related_button_atw_focused;
    public final static int content_related_button_atw_pressed = R.drawable.content_related_button_atw_pressed;
    public final static int content_related_button_default = R.drawable.content_related_button_default;
    public final static int content_related_button_focused = R.drawable.content_related_button_focused;
    public final static int content_related_button_mi_pressed = R.drawable.content_related_button_mi_pressed;
    public final static int content_related_button_more_info = R.drawable.content_related_button_more_info;
    public final static int content_related_button_more_info_focused = R.drawable.content_related_button_more_info_focused;
    public final static int content_related_button_mwtw = R.drawable.content_related_button_mwtw;
    public final static int content_related_button_mwtw_focused = R.drawable.content_related_button_mwtw_focused;
    public final static int content_related_button_mwtw_pressed = R.drawable.content_related_button_mwtw_pressed;
    public final static int content_related_button_play = R.drawable.content_related_button_play;
    public final static int content_related_button_play_focused = R.drawable.content_related_button_play_focused;
    public final static int content_related_button_play_pressed = R.drawable.content_related_button_play_pressed;
    public final static int content_related_button_rfl = R.drawable.content_related_button_rfl;
    public final static int content_related_button_rfl_focused = R.drawable.content_related_button_rfl_focused;
    public final static int content_related_button_rfl_pressed = R.drawable.content_related_button_rfl_pressed;
    public final static int content_related_button_rfw = R.drawable.content_related_button_rfw;
    public final static int content_related_button_rfw_focused = R.drawable.content_related_button_rfw_focused;
    public final static int content_related_button_rfw_pressed = R.drawable.content_related_button_rfw_pressed;
    /**
     * The empty and fill drawables are separate resources, so a progress bar built from them needs
     * both ids.
     */
    public final static int content_related_progress_bar_empty = R.drawable.content_related_progress_bar_empty;
    public final static int content_related_progress_bar_fill = R.drawable.content_related_progress_bar_fill;
    public final static int content_text_underlay = R.drawable.content_text_underlay;
    public final static int default_button = R.drawable.default_button;

    public final static int detail_hairlineborder = R.drawable.detail_hairlineborder;

    public final static int details_list_selector = R.drawable.details_list_selector;

    public final static int ds_default_button = R.drawable.ds_default_button;

    /**
     * These fields follow string order, not numeric order: equalizer10 comes right after
     * equalizer1 and before equalizer2. Together with the unnumbered equalizer there are 28
     * fields, with frames 1 to 27 all present. Anything that steps through the frames by number
     * must build that order itself instead of following this listing.
     */
    public final static int equalizer = R.drawable.equalizer;
    public final static int equalizer1 = R.drawable.equalizer1;
    public final static int equalizer10 = R.drawable.equalizer10;
    public final static int equalizer11 = R.drawable.equalizer11;
    public final static int equalizer12 = R.drawable.equalizer12;
    public final static int equalizer13 = R.drawable.equalizer13;
    public final static int equalizer14 = R.drawable.equalizer14;
    public final static int equalizer15 = R.drawable.equalizer15;
    public final static int equalizer16 = R.drawable.equalizer16;
    public final static int equalizer17 = R.drawable.equalizer17;
    public final static int equalizer18 = R.drawable.equalizer18;
    public final static int equalizer19 = R.drawable.equalizer19;
    public final static int equalizer2 = R.drawable.equalizer2;
    public final static int equalizer20 = R.drawable.equalizer20;
    public final static int equalizer21 = R.drawable.equalizer21;
    public final static int equalizer22 = R.drawable.equalizer22;
    public final static int equalizer23 = R.drawable.equalizer23;
    public final static int equalizer24 = R.drawable.equalizer24;
    public final static int equalizer25 = R.drawable.equalizer25;
    public final static int equalizer26 = R.drawable.equalizer26;
    public final static int equalizer27 = R.drawable.equalizer27;
    public final static int equalizer3 = R.drawable.equalizer3;
    public final static int equalizer4 = R.drawable.equalizer4;
    public final static int equalizer5 = R.drawable.equalizer5;
    public final static int equalizer6 = R.drawable.equalizer6;
    public final static int equalizer7 = R.drawable.equalizer7;
    public final static int equalizer8 = R.drawable.equalizer8;
    public final static int equalizer9 = R.drawable.equalizer9;
    public final static int focus_button = R.drawable.focus_button;

    /**
     * The bare guillemet is its own resource, separate from the default and focused icon pair that
     * follows it.
     */
    public final static int guillemet = R.drawable.guillemet;
    public final static int guillemet_icon_default = R.drawable.guillemet_icon_default;
    public final static int guillemet_icon_focused = R.drawable.guillemet_icon_focused;

    public final static int home_bg_shrunk = R.drawable.home_bg_shrunk;
    public final static int home_emptyfragment_ribbon = R.drawable.home_emptyfragment_ribbon;

    /**
     * Six hints (back, ff, home, menu, play_pause, rewind) each have a _white twin, 12 fields;
     * choosing the white form means naming the _white field, as nothing here maps one to the
     * other.
     */
    public final static int hurley_hint_back = R.drawable.hurley_hint_back;
    public final static int hurley_hint_back_white = R.drawable.hurley_hint_back_white;
    public final static int hurley_hint_ff = R.drawable.hurley_hint_ff;
    public final static int hurley_hint_ff_white = R.drawable.hurley_hint_ff_white;
    public final static int hurley_hint_home = R.drawable.hurley_hint_home;
    public final static int hurley_hint_home_white = R.drawable.hurley_hint_home_white;
    public final static int hurley_hint_menu = R.drawable.hurley_hint_menu;
    public final static int hurley_hint_menu_white = R.drawable.hurley_hint_menu_white;
    public final static int hurley_hint_play_pause = R.drawable.hurley_hint_play_pause;
    public final static int hurley_hint_play_pause_white = R.drawable.hurley_hint_play_pause_white;
    public final static int hurley_hint_rewind = R.drawable.hurley_hint_rewind;
    public final static int hurley_hint_rewind_white = R.drawable.hurley_hint_rewind_white;

    public final static int ic_wps = R.drawable.ic_wps;
    public final static int ic_usb = R.drawable.ic_usb;
    public final static int ic_usb_1d_error = R.drawable.ic_usb_1d_error;
    public final static int ic_usb_list_error = R.drawable.ic_usb_list_error;
    public final static int ic_usb_list_normal = R.drawable.ic_usb_list_normal;
    public final static int ic_xray_sm = R.drawable.ic_xray_sm;

    /**
     * ViewIds has achievements_icon, leaderboards_icon and friends_icon; those are R.id values and
     * these are R.drawable values, so the two sets are not interchangeable.
     */
    public final static int icon_achievements = R.drawable.icon_achievements;
    public final static int icon_leaderboards = R.drawable.icon_leaderboards;
    public final static int icon_friends = R.drawable.icon_friends;

    public final static int imdb = R.drawable.imdb;

    /**
     * Only an on-state LED drawable is declared here; there is no off counterpart.
     */
    public final static int led_on = R.drawable.led_on;

    public final static int list_ribbon_rpg = R.drawable.list_ribbon_rpg;
    public final static int list_selector_focused = R.drawable.list_selector_focused;
    public final static int listview_selector_bg = R.drawable.listview_selector_bg;
    public final static int listview_selector_focused = R.drawable.listview_selector_focused;

    public final static int lock_icon = R.drawable.lock_icon;

    public final static int meatcrumb_ribbon_segment_01 = R.drawable.meatcrumb_ribbon_segment_01;

    /**
     * Menu entries 01 to 08 and 12 exist only in the default_12 form; 09 games, 10 apps and 11
     * photos also have default_42, focused and selected forms. The prime_video and xx_stacks
     * entries below carry no number prefix.
     */
    public final static int menu_01_search_icon_default_12 = R.drawable.menu_01_search_icon_default_12;
    public final static int menu_02_home_icon_default_12 = R.drawable.menu_02_home_icon_default_12;
    public final static int menu_03_movies_icon_default_12 = R.drawable.menu_03_movies_icon_default_12;
    public final static int menu_04_tv_icon_default_12 = R.drawable.menu_04_tv_icon_default_12;
    public final static int menu_05_watchlist_icon_default_12 = R.drawable.menu_05_watchlist_icon_default_12;
    public final static int menu_06_your_library_icon_default_12 = R.drawable.menu_06_your_library_icon_default_12;
    public final static int menu_07_freetime_icon_default_12 = R.drawable.menu_07_freetime_icon_default_12;
    public final static int menu_08_music_icon_default_12 = R.drawable.menu_08_music_icon_default_12;

    public final static int menu_09_games_icon_default_12 = R.drawable.menu_09_games_icon_default_12;
    public final static int menu_09_games_icon_default_42 = R.drawable.menu_09_games_icon_default_42;
    public final static int menu_09_games_icon_focused = R.drawable.menu_09_games_icon_focused;
    public final static int menu_09_games_icon_selected = R.drawable.menu_09_games_icon_selected;
    public final static int menu_10_apps_icon_default_12 = R.drawable.menu_10_apps_icon_default_12;
    public final static int menu_10_apps_icon_default_42 = R.drawable.menu_10_apps_icon_default_42;
    public final static int menu_10_apps_icon_focused = R.drawable.menu_10_apps_icon_focused;
    public final static int menu_10_apps_icon_selected = R.drawable.menu_10_apps_icon_selected;
    public final static int menu_11_photos_icon_default_12 = R.drawable.menu_11_photos_icon_default_12;
    public final static int menu_11_photos_icon_default_42 = R.drawable.menu_11_photos_icon_default_42;
    public final static int menu_11_photos_icon_focused = R.drawable.menu_11_photos_icon_focused;
    public final static int menu_11_photos_icon_selected = R.drawable.menu_11_photos_icon_selected;

    public final static int menu_12_settings_icon_default_12 = R.drawable.menu_12_settings_icon_default_12;
    public final static int menu_button = R.drawable.menu_button;

    /**
     * These three unnumbered menu icons are separate from the numbered games, apps and photos
     * entries above and hold their own values.
     */
    public final static int menu_icon_apps = R.drawable.menu_icon_apps;
    public final static int menu_icon_games = R.drawable.menu_icon_games;
    public final static int menu_icon_photos = R.drawable.menu_icon_photos;

    public final static int menu_prime_video_icon_default_12 = R.drawable.menu_prime_video_icon_default_12;
    public final static int menu_xx_stacks_icon_default_12 = R.drawable.menu_xx_stacks_icon_default_12;

    /**
     * One shared button background plus six action drawables; the remove_from_list and
     * remove_from_watchlist entries are distinct resources.
     */
    public final static int mini_detail_button_background = R.drawable.mini_detail_button_background;
    public final static int mini_details_add_to_watchlist = R.drawable.mini_details_add_to_watchlist;
    public final static int mini_details_more_info = R.drawable.mini_details_more_info;
    public final static int mini_details_more_ways_to_watch = R.drawable.mini_details_more_ways_to_watch;
    public final static int mini_details_play_content = R.drawable.mini_details_play_content;
    public final static int mini_details_remove_from_list = R.drawable.mini_details_remove_from_list;
    public final static int mini_details_remove_from_watchlist = R.drawable.mini_details_remove_from_watchlist;

    public final static int missing_image_unknown = R.drawable.missing_image_unknown;
    public final static int modal_bg = R.drawable.modal_bg;

    public final static int monolith_default = R.drawable.monolith_default;
    public final static int monolith_focused = R.drawable.monolith_focused;

    /**
     * Four fields cover focused or default combined with on or off; pressed is a single drawable
     * that does not split into on and off.
     */
    public final static int on_off_toggle_default_off = R.drawable.on_off_toggle_default_off;
    public final static int on_off_toggle_default_on = R.drawable.on_off_toggle_default_on;
    public final static int on_off_toggle_focused_off = R.drawable.on_off_toggle_focused_off;
    public final static int on_off_toggle_focused_on = R.drawable.on_off_toggle_focused_on;
    public final static int on_off_toggle_pressed = R.drawable.on_off_toggle_pressed;

    /**
     * Three sizes of the ownership background, each a separate resource; picking one by size is
     * left to the caller.
     */
    public final static int ownership_message_bg_large = R.drawable.ownership_message_bg_large;
    public final static int ownership_message_bg_med = R.drawable.ownership_message_bg_med;
    public final static int ownership_message_bg_small = R.drawable.ownership_message_bg_small;

    public final static int password_censor = R.drawable.password_censor;

    public final static int placeholder_drawable_1 = R.drawable.placeholder_drawable_1;
    public final static int placeholder_drawable_2 = R.drawable.placeholder_drawable_2;

    public final static int play_button_focused = R.drawable.play_button_focused;

    public final static int preference_button_toggle = R.drawable.preference_button_toggle;

    public final static int preference_text_highlight = R.drawable.preference_text_highlight;

    public final static int pressed_button = R.drawable.pressed_button;

    /**
     * Four separate pieces of a progress bar (base, indicator, total and watched); nothing here
     * decides how they are layered.
     */
    public final static int progress_bar_base = R.drawable.progress_bar_base;
    public final static int progress_bar_indicator = R.drawable.progress_bar_indicator;
    public final static int progress_bar_total = R.drawable.progress_bar_total;
    public final static int progress_bar_watched = R.drawable.progress_bar_watched;

    /**
     * purchase_modal_button is separate from its _default and _focused forms, so all three ids
     * exist side by side.
     */
    public final static int purchase_modal_button = R.drawable.purchase_modal_button;
    public final static int purchase_modal_button_default = R.drawable.purchase_modal_button_default;
    public final static int purchase_modal_button_focused = R.drawable.purchase_modal_button_focused;
    public final static int purchase_modal_inset = R.drawable.purchase_modal_inset;

    public final static int sash_prime = R.drawable.sash_prime;
    public final static int sash_prime_jp = R.drawable.sash_prime_jp;

    /**
     * The search filter checkbox and radio button are separate from the four-state checkbox_ and
     * btn_radio_ fields above.
     */
    public final static int search_filter_checkbox = R.drawable.search_filter_checkbox;

    public final static int search_filter_radio_button = R.drawable.search_filter_radio_button;

    /**
     * The settings check mark has focused and selected forms only; there is no plain check mark
     * field.
     */
    public final static int settings_check_mark_focused = R.drawable.settings_check_mark_focused;
    public final static int settings_check_mark_selected = R.drawable.settings_check_mark_selected;
    public final static int settings_checkbox = R.drawable.settings_checkbox;
    public final static int settings_list_item_bg = R.drawable.settings_list_item_bg;
    public final static int settings_tile_stack_shadow = R.drawable.settings_tile_stack_shadow;
    public final static int stack_shadow_12 = R.drawable.stack_shadow_12;

    /**
     * Empty and full stars are separate from star_rating, which has its own resource id.
     */
    public final static int star_empty = R.drawable.star_empty;
    public final static int star_full = R.drawable.star_full;
    public final static int star_rating = R.drawable.star_rating;

    /**
     * ViewIds also has a field named subtitle, reading R.id.subtitle; the two share a name but
     * come from different R classes, so a drawable lookup needs this one and a view lookup needs
     * that one.
     */
    public final static int subtitle = R.drawable.subtitle;
    public final static int synopsis_modal_bg = R.drawable.synopsis_modal_bg;

    /**
     * The pressed form is named system_level_button_pressed, not system_button_pressed, so it
     * breaks the naming pattern of its two neighbours.
     */
    public final static int system_button_default = R.drawable.system_button_default;
    public final static int system_button_focused = R.drawable.system_button_focused;
    public final static int system_level_button_pressed = R.drawable.system_level_button_pressed;

    public final static int text_menu_bg_focused = R.drawable.text_menu_bg_focused;

    /**
     * The a and x hints are a pair of separate resources with no shared index.
     */
    public final static int thunder_hint_a = R.drawable.thunder_hint_a;
    public final static int thunder_hint_x = R.drawable.thunder_hint_x;

    public final static int tombstone_bg = R.drawable.tombstone_bg;

    public final static int video_unavailable_bg_independent = R.drawable.video_unavailable_bg_independent;
}
