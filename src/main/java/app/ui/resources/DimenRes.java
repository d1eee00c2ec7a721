/*
 * Collects int constants for dimensions, one public static final int per name, each set from a
 * literal. Because each is a constant variable, the compiler copies its value into every class
 * that reads it. Editing a literal here therefore takes effect in readers only after they are
 * recompiled. Declarations follow ASCII name order, and their values rise strictly with that
 * order, so fields that share a name prefix sit together in a numeric run.
 */
package app.ui.resources;

/**
 * Final, so no subclass can add or hide constants. No constructor is declared, so the implicit
 * public one exists, but all fields are static and are read through the class name.
 */
public final class DimenRes {
    /**
     * The three anim_home_screen values, 2131165284 to 2131165286, are consecutive. The next
     * field, app_metadata_top_padding, jumps to 2131165292, so code must not assume that
     * neighboring fields differ by one.
     */
    public static final int anim_home_screen_scale = 2131165284;
    public static final int anim_home_screen_y_transition_down = 2131165285;
    public static final int anim_home_screen_y_transition_up = 2131165286;
    public static final int app_metadata_top_padding = 2131165292;
    public static final int app_release_date_left_padding = 2131165293;
    /**
     * The nine banner_ fields take 2131165294 through 2131165302 with no gap, and bg_grad_
     * continues straight on at 2131165303.
     */
    public static final int banner_left_padding = 2131165294;
    public static final int banner_subtitle_text_shadow_size = 2131165295;
    public static final int banner_subtitle_text_size = 2131165296;
    public static final int banner_subtitle_text_top_padding = 2131165297;
    public static final int banner_title_text_shadow_size = 2131165298;
    public static final int banner_title_text_single_line_top_padding = 2131165299;
    public static final int banner_title_text_size = 2131165300;
    public static final int banner_title_text_top_padding = 2131165301;
    public static final int banner_underlay_height = 2131165302;
    public static final int bg_grad_center_x = 2131165303;
    public static final int bg_grad_center_y = 2131165304;
    public static final int bg_grad_size = 2131165305;
    /**
     * The fifteen breadcrumb_ fields run from 2131165306 to 2131165320 in one unbroken sequence.
     * The width fields are placed by spelling, not by the size each name implies: large at
     * 2131165309, medium at 2131165312, small at 2131165316, then xlarge and xxlarge at 2131165319
     * and 2131165320.
     */
    public static final int breadcrumb_category_portion_left_padding = 2131165306;
    public static final int breadcrumb_category_portion_max_width = 2131165307;
    public static final int breadcrumb_category_portion_right_padding = 2131165308;
    public static final int breadcrumb_large_number_view_width = 2131165309;
    public static final int breadcrumb_left_invisible_value = 2131165310;
    public static final int breadcrumb_left_margin = 2131165311;
    public static final int breadcrumb_medium_number_view_width = 2131165312;
    public static final int breadcrumb_number_portion_center_textview_width = 2131165313;
    public static final int breadcrumb_number_portion_text_size = 2131165314;
    public static final int breadcrumb_padding = 2131165315;
    public static final int breadcrumb_small_number_view_width = 2131165316;
    public static final int breadcrumb_top_adjust = 2131165317;
    public static final int breadcrumb_top_margin = 2131165318;
    public static final int breadcrumb_xlarge_number_view_width = 2131165319;
    public static final int breadcrumb_xxlarge_number_view_width = 2131165320;
    /**
     * The carousel_ dimensions fill 2131165336 to 2131165354, nineteen fields. carousel_1d and
     * carousel_2d sort first because digits precede letters in ASCII.
     */
    public static final int carousel_1d_starting_x = 2131165336;
    public static final int carousel_2d_featured_apps_height = 2131165337;
    public static final int carousel_2d_list_target_height = 2131165338;
    public static final int carousel_2d_top_padding_selected = 2131165339;
    public static final int carousel_2d_top_padding_unselected = 2131165340;
    public static final int carousel_cover_banner_height = 2131165341;
    public static final int carousel_cover_default_movie_width = 2131165342;
    public static final int carousel_cover_default_other_width = 2131165343;
    public static final int carousel_cover_default_tv_width = 2131165344;
    public static final int carousel_cover_target_height = 2131165345;
    public static final int carousel_cover_unselected_height = 2131165346;
    public static final int carousel_list_x_pos = 2131165347;
    public static final int carousel_margin_top_selected = 2131165348;
    public static final int carousel_margin_top_unselected = 2131165349;
    public static final int carousel_progress_height = 2131165350;
    public static final int carousel_shadow_margin = 2131165351;
    public static final int carousel_stack_selected_spacing = 2131165352;
    public static final int carousel_stack_unselected_spacing = 2131165353;
    public static final int carousel_top_margin = 2131165354;
    /**
     * The cover_ drop-shadow group and the custom_pin_dialog pair follow at 2131165384 to
     * 2131165391 without a break, even though their prefixes differ.
     */
    public static final int cover_default_drop_shadow_height = 2131165384;
    public static final int cover_default_drop_shadow_width = 2131165385;
    public static final int cover_default_home_drop_shadow_height = 2131165386;
    public static final int cover_default_home_drop_shadow_width = 2131165387;
    public static final int cover_focused_drop_shadow_width = 2131165388;
    public static final int cover_stack_drop_shadow_width = 2131165389;
    public static final int custom_pin_dialog_height = 2131165390;
    public static final int custom_pin_dialog_width = 2131165391;
    /**
     * The detail_ block is the longest unbroken run in this class: thirty-eight fields from
     * 2131165445 to 2131165482.
     */
    public static final int detail_button_top_padding = 2131165445;
    public static final int detail_carousel_bottom_padding = 2131165446;
    public static final int detail_carousel_caw_top_padding = 2131165447;
    public static final int detail_carousel_top_padding = 2131165448;
    public static final int detail_cast_left_padding = 2131165449;
    public static final int detail_caw_left_padding = 2131165450;
    public static final int detail_description_top_padding = 2131165451;
    public static final int detail_fragment_left_padding = 2131165452;
    public static final int detail_imdb_img_top_padding = 2131165453;
    public static final int detail_imdb_rating_top_padding = 2131165454;
    public static final int detail_menu_icon_offset = 2131165455;
    public static final int detail_menu_options_between_padding = 2131165456;
    public static final int detail_menu_options_glow_radius = 2131165457;
    public static final int detail_menu_options_left_padding = 2131165458;
    public static final int detail_menu_options_right_padding = 2131165459;
    public static final int detail_menu_options_text_size = 2131165460;
    public static final int detail_menu_options_width = 2131165461;
    public static final int detail_menu_top_margin = 2131165462;
    public static final int detail_metadata_top_padding = 2131165463;
    public static final int detail_movie_cast_margin = 2131165464;
    public static final int detail_movie_long_description_margin_bottom = 2131165465;
    public static final int detail_movie_long_description_width = 2131165466;
    public static final int detail_movie_right_margin = 2131165467;
    public static final int detail_multi_languages_box_height = 2131165468;
    public static final int detail_multi_languages_box_padding = 2131165469;
    public static final int detail_picker_margin = 2131165470;
    public static final int detail_rating_left_padding = 2131165471;
    public static final int detail_rating_top_padding = 2131165472;
    public static final int detail_screen_carousel_top_margin = 2131165473;
    public static final int detail_screen_image_margin_top = 2131165474;
    public static final int detail_screen_image_padding_left = 2131165475;
    public static final int detail_screen_offset_x = 2131165476;
    public static final int detail_screen_progress_margin_left = 2131165477;
    public static final int detail_screen_side_padding = 2131165478;
    public static final int detail_screen_text_align_padding = 2131165479;
    public static final int detail_screen_top_padding = 2131165480;
    public static final int detail_title_margin = 2131165481;
    public static final int detail_year_top_padding = 2131165482;
    /**
     * dialog_default_height precedes dialog_default_width because h sorts before w. A caller that
     * needs both sides must read both constants, as no field bundles them.
     */
    public static final int dialog_default_height = 2131165485;
    public static final int dialog_default_width = 2131165486;
    public static final int empty_carousel_left_margin = 2131165491;
    public static final int empty_carousel_top_padding = 2131165492;
    public static final int empty_carousel_width = 2131165493;
    public static final int font_template_spacing = 2131165502;
    public static final int fontable_button_shadow_padding_default = 2131165503;
    public static final int fontable_button_shadow_padding_selected = 2131165504;
    /**
     * The hero_ sizes come in large and small height and width pairs at 2131165506 to 2131165511.
     * The two offsets sort between them, at 2131165508 and 2131165509, because o falls between l
     * and s.
     */
    public static final int hero_large_height = 2131165506;
    public static final int hero_large_width = 2131165507;
    public static final int hero_offset_x = 2131165508;
    public static final int hero_offset_y = 2131165509;
    public static final int hero_small_height = 2131165510;
    public static final int hero_small_width = 2131165511;
    /**
     * The image_url_helper pair sits at 2131165524 and 2131165525, with max_height ahead of
     * max_width by letter order, just as the item_carousel_ pair that follows sits at 2131165532
     * and 2131165533.
     */
    public static final int image_url_helper_default_max_height = 2131165524;
    public static final int image_url_helper_default_max_width = 2131165525;
    public static final int item_carousel_left_position = 2131165532;
    public static final int item_carousel_view_spacing = 2131165533;
    public static final int item_dialog_box_height = 2131165534;
    public static final int item_dialog_box_padding = 2131165535;
    public static final int item_dialog_box_w_shadow_height = 2131165536;
    public static final int item_dialog_button_height = 2131165537;
    public static final int item_dialog_button_padding_vertical = 2131165538;
    public static final int item_dialog_column_width = 2131165539;
    /**
     * centerX and centerY end in uppercase letters, yet both still sort before
     * item_dialog_grad_radius, since the comparison is settled at c versus r.
     */
    public static final int item_dialog_grad_centerX = 2131165540;
    public static final int item_dialog_grad_centerY = 2131165541;
    public static final int item_dialog_grad_radius = 2131165542;
    public static final int item_dialog_max_height = 2131165543;
    public static final int item_dialog_padding = 2131165544;
    public static final int item_dialog_primary_background_border = 2131165545;
    public static final int item_dialog_primary_margin_left = 2131165546;
    public static final int item_dialog_primary_margin_top = 2131165547;
    public static final int item_dialog_purchasing_column_width = 2131165548;
    public static final int item_dialog_scrollview_fading_edge_length = 2131165549;
    public static final int item_dialog_secondary_margin_top = 2131165550;
    public static final int item_dialog_secondary_negative_margin_top = 2131165551;
    /**
     * item_view_poster_preview_height at 2131165555 starts the run that carries on through every
     * key_ and keyboard_ field, up to 2131165574, without a gap.
     */
    public static final int item_view_poster_preview_height = 2131165555;
    public static final int item_zero_cover_banner_height = 2131165556;
    public static final int key_emails_width = 2131165557;
    public static final int key_height = 2131165558;
    public static final int key_size = 2131165559;
    /**
     * The key_size multiples come as 2x, 3x, 4x and 5x, then full, half and third, because digits
     * sort before letters. Their values, 2131165560 to 2131165566, follow that same order, not the
     * size each name implies.
     */
    public static final int key_size_2x = 2131165560;
    public static final int key_size_3x = 2131165561;
    public static final int key_size_4x = 2131165562;
    public static final int key_size_5x = 2131165563;
    public static final int key_size_full = 2131165564;
    public static final int key_size_half = 2131165565;
    public static final int key_size_third = 2131165566;
    public static final int key_spacing = 2131165567;
    public static final int key_spacing_2x = 2131165568;
    public static final int key_spacing_email = 2131165569;
    public static final int key_spacing_numbers = 2131165570;
    public static final int key_spacing_selection = 2131165571;
    public static final int key_special_height = 2131165572;
    public static final int keyboard_height = 2131165573;
    public static final int keyboard_width = 2131165574;
    /**
     * After keyboard_width at 2131165574, the sequence leaps to 2131165840 here. That difference
     * of 266 is the widest gap between neighbors in this class.
     */
    public static final int left_nav_collapsed_width = 2131165840;
    public static final int left_nav_expanded_width = 2131165841;
    public static final int left_nav_left_margin = 2131165842;
    public static final int max_direct_texture_size_148 = 2131165864;
    public static final int max_direct_texture_size_default = 2131165865;
    /**
     * From here, thirty-eight fields in the mini_detail_, mini_details_ and movies_ groups occupy
     * 2131165866 to 2131165903 without a gap. mini_detail_ sorts before mini_details_ because
     * underscore, 95, precedes s, 115, in ASCII.
     */
    public static final int mini_detail_button_height = 2131165866;
    public static final int mini_detail_button_meta_data_padding = 2131165867;
    public static final int mini_detail_button_padding = 2131165868;
    public static final int mini_detail_button_watchlist_width = 2131165869;
    public static final int mini_detail_description_height = 2131165870;
    public static final int mini_detail_description_line_descent = 2131165871;
    public static final int mini_detail_description_line_height = 2131165872;
    public static final int mini_detail_description_max_width = 2131165873;
    public static final int mini_detail_flag_top_margin = 2131165874;
    public static final int mini_detail_guillemet_margin = 2131165875;
    /**
     * mini_detail_meta_data_padding sorts ahead of the mini_detail_metadata_ names because
     * underscore, 95, is lower than d, 100.
     */
    public static final int mini_detail_meta_data_padding = 2131165876;
    public static final int mini_detail_metadata_gamecircle_data_width = 2131165877;
    public static final int mini_detail_metadata_gamecircle_icon_size = 2131165878;
    public static final int mini_detail_metadata_gamecircle_title_width = 2131165879;
    public static final int mini_detail_metadata_height = 2131165880;
    public static final int mini_detail_metadata_padding_top = 2131165881;
    public static final int mini_detail_metadata_person_role_padding_top = 2131165882;
    public static final int mini_detail_music_layout_height = 2131165883;
    public static final int mini_detail_music_layout_width = 2131165884;
    /**
     * Camel-case suffixes sort by their first differing character, l before p. That puts
     * lineSpacingExtra at 2131165885 and paddingTop at 2131165886.
     */
    public static final int mini_detail_music_lineSpacingExtra = 2131165885;
    public static final int mini_detail_music_paddingTop = 2131165886;
    public static final int mini_detail_music_video_view_label_padding = 2131165887;
    public static final int mini_detail_photo_slideshow_layout_height = 2131165888;
    public static final int mini_detail_photo_slideshow_lineSpacingExtra = 2131165889;
    public static final int mini_detail_photo_slideshow_paddingTop = 2131165890;
    public static final int mini_detail_position_top = 2131165891;
    public static final int mini_detail_position_top_double_pane = 2131165892;
    public static final int mini_detail_remove_from_list_width = 2131165893;
    public static final int mini_detail_title_max_width = 2131165894;
    public static final int mini_detail_top_padding = 2131165895;
    public static final int mini_details_container_height = 2131165896;
    public static final int mini_details_hidden_options_spacing = 2131165897;
    public static final int mini_details_shadow_offset = 2131165898;
    public static final int mini_details_top_padding = 2131165899;
    public static final int movies_and_tv_carousel_list_padding = 2131165900;
    public static final int movies_and_tv_carousel_list_width = 2131165901;
    public static final int movies_and_tv_single_carousel_x_pos = 2131165902;
    public static final int movies_tv_fragment_selected_list_top_margin = 2131165903;
    /**
     * The ownership_ fields resume at 2131166083, a jump of 180 from the previous field. The three
     * text sizes rank large, med, small by spelling.
     */
    public static final int ownership_banner_height = 2131166083;
    public static final int ownership_text_padding = 2131166084;
    public static final int ownership_text_size_large = 2131166085;
    public static final int ownership_text_size_med = 2131166086;
    public static final int ownership_text_size_small = 2131166087;
    public static final int play_button_padding = 2131166133;
    /**
     * The preference_ padding and width values run from 2131166135 to 2131166145 over eleven
     * fields, with paddingLeft before paddingRight by letter order.
     */
    public static final int preference_breadcrumb_paddingLeft = 2131166135;
    public static final int preference_breadcrumb_paddingRight = 2131166136;
    public static final int preference_child_padding_side = 2131166137;
    public static final int preference_fragment_padding_bottom = 2131166138;
    public static final int preference_fragment_padding_side = 2131166139;
    public static final int preference_item_padding_inner = 2131166140;
    public static final int preference_item_padding_side = 2131166141;
    public static final int preference_screen_header_padding_side = 2131166142;
    public static final int preference_screen_header_vertical_padding = 2131166143;
    public static final int preference_scroll_indicator_distance = 2131166144;
    public static final int preference_widget_width = 2131166145;
    public static final int rating_count_padding = 2131166154;
    public static final int rating_padding = 2131166155;
    public static final int read_dialog_arrow_margin_vertical = 2131166156;
    /**
     * The read_dialog_ dimensions fill 2131166156 to 2131166162. The text margins left, right and
     * vertical follow read_dialog_scroll_margin_right because s sorts before t.
     */
    public static final int read_dialog_height = 2131166157;
    public static final int read_dialog_scroll_margin_right = 2131166158;
    public static final int read_dialog_text_margin_left = 2131166159;
    public static final int read_dialog_text_margin_right = 2131166160;
    public static final int read_dialog_text_margin_vertical = 2131166161;
    public static final int read_dialog_width = 2131166162;
    public static final int search_dialog_shadow_big = 2131166282;
    public static final int search_dialog_shadow_small = 2131166283;
    public static final int seasons_padding = 2131166284;
    public static final int settings_detail_padding_left = 2131166285;
    public static final int settings_detail_padding_right = 2131166286;
    public static final int settings_detail_padding_top = 2131166287;
    /**
     * The settings_ values step by one except in two places. One is between double_pane_width at
     * 2131166288 and half_pane_width at 2131166293; the other is from 2131166299 to
     * settings_title_size at 2131166302.
     */
    public static final int settings_double_pane_width = 2131166288;
    public static final int settings_half_pane_width = 2131166293;
    public static final int settings_item_card_width = 2131166294;
    public static final int settings_item_height = 2131166295;
    public static final int settings_item_width = 2131166296;
    public static final int settings_list_header_height = 2131166297;
    public static final int settings_list_item_height_large = 2131166298;
    public static final int settings_list_item_height_small = 2131166299;
    public static final int settings_title_size = 2131166302;
    /**
     * The star_rating_ and text_search_ groups follow in two separate runs, 2131166355 to
     * 2131166358 and 2131166371 to 2131166376.
     */
    public static final int star_rating_height = 2131166355;
    public static final int star_rating_left_margin = 2131166356;
    public static final int star_rating_text_top_margin = 2131166357;
    public static final int star_rating_top_margin = 2131166358;
    public static final int text_search_delete_icon_width = 2131166371;
    public static final int text_search_icon_height = 2131166372;
    public static final int text_search_key_height = 2131166373;
    public static final int text_search_key_spacing_horizontal = 2131166374;
    public static final int text_search_key_width = 2131166375;
    public static final int text_search_space_icon_width = 2131166376;
    /**
     * The eleven tombstone_ fields span 2131166396 to 2131166406 with no gap. The tombstone_text_
     * entries come before tombstone_title_ because e precedes i.
     */
    public static final int tombstone_bottom_padding = 2131166396;
    public static final int tombstone_height = 2131166397;
    public static final int tombstone_margin_left_unselected = 2131166398;
    public static final int tombstone_margin_top = 2131166399;
    public static final int tombstone_side_padding = 2131166400;
    public static final int tombstone_text_line_spacing = 2131166401;
    public static final int tombstone_text_side_padding = 2131166402;
    public static final int tombstone_text_top_padding = 2131166403;
    public static final int tombstone_title_top_padding = 2131166404;
    public static final int tombstone_top_padding = 2131166405;
    public static final int tombstone_width = 2131166406;
    public static final int tv_episode_navbar_left_margin = 2131166432;
    public static final int tv_item_carousel_left_position = 2131166433;
    /**
     * tv_safe_padding at 2131166441 is followed by two tv_zero_details_ values, after which the
     * ux_ fields continue the count without a gap.
     */
    public static final int tv_safe_padding = 2131166441;
    public static final int tv_zero_details_left_offset = 2131166442;
    public static final int tv_zero_details_left_position = 2131166443;
    /**
     * The ux_ gutters, leading sizes and shadow values run from 2131166444 to 2131166457. The
     * leading suffixes sort L, M, S, X, then XX, which is why XLarge sits before XXLarge.
     */
    public static final int ux_gutter_1en = 2131166444;
    public static final int ux_gutter_hairline = 2131166445;
    public static final int ux_gutter_micro = 2131166446;
    public static final int ux_gutter_narrow = 2131166447;
    public static final int ux_gutter_subspace_fracture = 2131166448;
    public static final int ux_gutter_wide = 2131166449;
    public static final int ux_leading_Large = 2131166450;
    public static final int ux_leading_Medium = 2131166451;
    public static final int ux_leading_Small = 2131166452;
    public static final int ux_leading_XLarge = 2131166453;
    public static final int ux_leading_XXLarge = 2131166454;
    public static final int ux_shadow_dx = 2131166455;
    public static final int ux_shadow_dy = 2131166456;
    public static final int ux_shadow_radius = 2131166457;
    /**
     * vnext_carousel_cover_target_height takes 2131166458, and year_padding resumes three higher
     * at 2131166461.
     */
    public static final int vnext_carousel_cover_target_height = 2131166458;
    public static final int year_padding = 2131166461;
    public static final int zoom_1d_carousel_selection_offset = 2131166462;
    public static final int zoom_list_start_x = 2131166463;
    public static final int zoom_list_y_offset = 2131166464;
    /**
     * This is the largest value in the class. zoom_list_y_offset_tombstone lands one above
     * zoom_list_y_offset because a name that extends another sorts right after it.
     */
    public static final int zoom_list_y_offset_tombstone = 2131166465;
}
