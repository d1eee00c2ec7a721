/*
 * Gathers int constants for colors in a final holder class. Each field is a public static final
 * int set from a literal. That makes each one a constant variable that the compiler copies into
 * every class that reads it, so a changed value reaches readers only after they are recompiled.
 * Fields appear in ASCII name order, and their literals rise strictly in that same order.
 */
package app.ui.resources;

/**
 * Final, so it can't be subclassed. It declares no constructor, so the implicit public no-argument
 * one exists, but every member is static and is read through the class name.
 */
public final class ColorRes {
    public static final int banner_text = 2131099687;
    public static final int banner_title_shadow = 2131099688;
    /**
     * Values step by one from 2131099687 to 2131099691 across these five fields, then jump to
     * 2131099694 at the next. Ids are therefore not contiguous, and one can't be derived from
     * another by adding an offset.
     */
    public static final int bg_grad_end = 2131099689;
    public static final int bg_grad_start = 2131099690;
    public static final int bg_solid = 2131099691;
    public static final int bottom_preference_text = 2131099694;
    public static final int bottom_selectable_text = 2131099695;
    public static final int carousel_bg_grad_end = 2131099708;
    public static final int carousel_bg_grad_start = 2131099709;
    public static final int cover_banner_text = 2131099720;
    public static final int cover_banner_title = 2131099721;
    public static final int cover_banner_title_highlighted = 2131099722;
    public static final int cover_banner_title_shadow = 2131099723;
    public static final int details_button_text = 2131099738;
    /**
     * The details_page_menu group runs without a gap from 2131099739 to 2131099747, which matches
     * its nine declarations in order.
     */
    public static final int details_page_menu_bottom_colors = 2131099739;
    public static final int details_page_menu_default_gradient_bottom = 2131099740;
    public static final int details_page_menu_default_gradient_top = 2131099741;
    public static final int details_page_menu_focus_gradient_bottom = 2131099742;
    public static final int details_page_menu_focus_gradient_top = 2131099743;
    public static final int details_page_menu_outer_glow = 2131099744;
    public static final int details_page_menu_selected_bottom = 2131099745;
    public static final int details_page_menu_selected_top = 2131099746;
    public static final int details_page_menu_top_colors = 2131099747;
    public static final int dialog_text = 2131099749;
    public static final int disabled_split_text_fg = 2131099754;
    public static final int divider_color = 2131099755;
    public static final int enabled_split_focused = 2131099756;
    public static final int enabled_split_unfocused = 2131099757;
    public static final int expanded_details_title = 2131099762;
    public static final int item_dialog_bkg_dim = 2131099770;
    public static final int item_dialog_grad_center = 2131099771;
    public static final int item_dialog_grad_end = 2131099772;
    public static final int listview_background = 2131099836;
    public static final int listview_selector = 2131099837;
    public static final int listview_title = 2131099838;
    public static final int mini_details_button_text = 2131099851;
    public static final int offline_button_text = 2131099882;
    public static final int orange_highlight = 2131099903;
    /**
     * The preference_ fields run without a gap from 2131099916 to 2131099928 across thirteen
     * declarations, from divider color to toggle button text.
     */
    public static final int preference_divider_color = 2131099916;
    public static final int preference_list_pressed_bg_color = 2131099917;
    public static final int preference_onoff_button_default_TextColor = 2131099918;
    public static final int preference_onoff_button_focused_TextColor = 2131099919;
    public static final int preference_onoff_button_pressed_TextColor = 2131099920;
    public static final int preference_onoff_button_selected_TextColor = 2131099921;
    public static final int preference_text_selected = 2131099922;
    public static final int preference_text_selected_bottom = 2131099923;
    public static final int preference_text_selected_top = 2131099924;
    public static final int preference_text_unselected = 2131099925;
    public static final int preference_text_unselected_bottom = 2131099926;
    public static final int preference_text_unselected_top = 2131099927;
    public static final int preference_toggle_button_text = 2131099928;
    public static final int progress_bar_total = 2131099938;
    public static final int progress_bar_watched = 2131099939;
    public static final int ratings_bar_text_color = 2131099941;
    public static final int read_dialog_scrollbar_track = 2131099942;
    public static final int right_pane = 2131099944;
    public static final int summary_preference_text = 2131099980;
    public static final int text_focus_gradient_bottom = 2131099987;
    public static final int text_focus_gradient_top = 2131099988;
    public static final int text_shimmer_dim_color = 2131099989;
    public static final int title_color = 2131099990;
    public static final int tombstone_faceted = 2131099993;
    public static final int tombstone_text = 2131099994;
    public static final int tombstone_text_focused = 2131099995;
    public static final int tombstone_text_unfocused = 2131099996;
    public static final int top_preference_text = 2131099999;
    /**
     * This is the first value here to reach 2131100000. It is still a plain int literal under
     * Integer.MAX_VALUE, 2147483647, so it needs no long suffix.
     */
    public static final int top_selectable_text = 2131100000;
    public static final int tv_cover_missing_image_bg = 2131100020;
    /**
     * Digits and uppercase letters sort before lowercase ones in ASCII. So ux_50alphaTextColor,
     * ux_LowPriorityTextColor and ux_MiniDMetaDataTextColor take 2131100035 to 2131100037, ahead
     * of ux_background_neutral at 2131100038.
     */
    public static final int ux_50alphaTextColor = 2131100035;
    public static final int ux_LowPriorityTextColor = 2131100036;
    public static final int ux_MiniDMetaDataTextColor = 2131100037;
    public static final int ux_background_neutral = 2131100038;
    public static final int ux_baseTextColor = 2131100039;
    public static final int ux_black = 2131100040;
    public static final int ux_darkGrey = 2131100041;
    public static final int ux_descriptionTextColor = 2131100042;
    public static final int ux_focusedButtonTextColor = 2131100043;
    public static final int ux_highlight_text_color = 2131100044;
    public static final int ux_important_button_text = 2131100045;
    public static final int ux_important_header_text = 2131100046;
    public static final int ux_lightGrey = 2131100047;
    public static final int ux_shadow_color = 2131100048;
    public static final int ux_synopsisColor = 2131100049;
    /**
     * This is the last and largest color value. The ux_ block, from 2131100035 up to 2131100050
     * here, holds sixteen fields with no gap.
     */
    public static final int ux_topPriorityText = 2131100050;

}
