/*
 * Assigns fixed integer identifiers to user-facing text, URIs, keyboard labels and configuration
 * strings, as public static final ints with no methods or shared state. Entries sort by name and
 * their values climb in the same order, from achievements_capital at 2131755036 to
 * watch_from_start at 2131755682. Many names form families: an unsuffixed entry followed by
 * variants tagged with a short suffix such as de or en_rgb or an opaque code such as
 * atvpdkikx0der, and the set of variants differs from family to family. Thirteen identifiers are
 * filled in by the static initializer rather than inline.
 */
package app.ui.resources;

/**
 * String resource IDs.
 */
public final class StringResources {
    public static final int achievements_capital = 2131755036;
    /**
     * add_to_watchlist, air_date and air_date_format are blank finals assigned in the static
     * block, which makes them non-constant fields: they cannot appear as switch case labels, and
     * callers pick up their values at run time rather than copying them in at compile time.
     */
    public static final int add_to_watchlist;
    public static final int air_date;
    public static final int air_date_format;
    public static final int amazon_device_148 = 2131755287;
    public static final int amazon_fire_tv = 2131755288;
    public static final int app_rating = 2131755290;
    public static final int app_release_date = 2131755291;
    public static final int browse_album_music = 2131755296;
    public static final int browse_artist_music = 2131755297;
    public static final int buy_episode = 2131755298;
    public static final int buy_season = 2131755299;
    /**
     * Both carousel scale entries are string identifiers, 2131755301 and 2131755302; despite the
     * names, the int stored here is the identifier, not the scale.
     */
    public static final int carousel_2d_unselected_item_scale = 2131755301;
    public static final int carousel_unselected_item_scale;
    /**
     * close_paren here and open_paren at 2131755495 are far apart because ordering follows the
     * name, not how the entries are used together.
     */
    public static final int close_paren = 2131755306;
    public static final int confirmation_dialog_cancel = 2131755307;
    public static final int content_description_category_icon = 2131755308;
    public static final int content_description_progress_bar = 2131755309;
    public static final int content_type_shopping = 2131755310;
    public static final int cover_app_icon_reduction_amount = 2131755312;
    public static final int cover_content_description = 2131755313;
    public static final int dimmer = 2131755323;
    public static final int director = 2131755324;
    /**
     * eba_prime_plan has variants for four codes only; the a21tjruun4kgv code that several uri_
     * families carry has no entry in this family.
     */
    public static final int eba_prime_plan = 2131755326;
    public static final int eba_prime_plan_a1f83g8c2aro7p = 2131755327;
    public static final int eba_prime_plan_a1pa6795ukmfr9 = 2131755328;
    public static final int eba_prime_plan_a1vc38t7yxb528 = 2131755329;
    public static final int eba_prime_plan_atvpdkikx0der = 2131755330;
    /**
     * empty_1d_list is 2131755334 while the next entry, failed_loading, is 2131755399, a gap of
     * 65, so adjacent names need not have adjacent values.
     */
    public static final int empty_1d_list = 2131755334;
    public static final int failed_loading = 2131755399;
    public static final int failed_loading_title = 2131755400;
    public static final int find_comrade_intent = 2131755401;
    public static final int friends_capital = 2131755402;
    public static final int imdb_logo_content_description = 2131755406;
    public static final int imdb_rating = 2131755407;
    /**
     * Key labels run consecutively from key_label_advance at 2131755409 to key_label_symbols at
     * 2131755420; key_label_first_back takes 2131755413 from the static block, filling the slot
     * between key_label_clear and key_label_next.
     */
    public static final int key_label_advance = 2131755409;
    public static final int key_label_back = 2131755410;
    public static final int key_label_backspace = 2131755411;
    public static final int key_label_clear = 2131755412;
    public static final int key_label_first_back;
    public static final int key_label_next = 2131755414;
    public static final int key_label_password_hidden = 2131755415;
    public static final int key_label_password_visible = 2131755416;
    public static final int key_label_shift_off = 2131755417;
    public static final int key_label_shift_on = 2131755418;
    public static final int key_label_space = 2131755419;
    public static final int key_label_symbols = 2131755420;
    /**
     * Permission label and description entries come in pairs at consecutive values with the
     * description first, for example launcher_menu_permission_description 2131755423 and
     * launcher_menu_permission_label 2131755424.
     */
    public static final int launcher_library_settings_permission_description = 2131755421;
    public static final int launcher_library_settings_permission_label = 2131755422;
    public static final int launcher_menu_permission_description = 2131755423;
    public static final int launcher_menu_permission_label = 2131755424;
    public static final int leaderboards_capital = 2131755471;
    public static final int loading_tile_bg = 2131755473;
    public static final int loading_tile_fg = 2131755474;
    public static final int loading_tile_icon = 2131755475;
    /**
     * loading_watchlist gets 2131755476 from the static block, sitting between loading_tile_icon
     * at 2131755475 and loading_with_title at 2131755477.
     */
    public static final int loading_watchlist;
    public static final int loading_with_title = 2131755477;
    public static final int loading_without_title = 2131755478;
    public static final int menu_button_content_description = 2131755480;
    public static final int mini_detail_known_for;
    public static final int mini_details_year_range = 2131755482;
    public static final int more_description = 2131755483;
    public static final int more_info = 2131755484;
    public static final int more_ways_to_watch = 2131755485;
    public static final int music_framework_init_intent = 2131755487;
    public static final int music_videos_views = 2131755488;
    public static final int music_videos_watch_on_vevo = 2131755489;
    public static final int navigator_permission_description = 2131755491;
    public static final int navigator_permission_label = 2131755492;
    public static final int open_paren = 2131755495;
    public static final int ownership_text_movies_own = 2131755497;
    public static final int ownership_text_movies_rent = 2131755498;
    public static final int ownership_text_tv_own_season = 2131755499;
    /**
     * The five oxford_ entries are consecutive, 2131755500 to 2131755504, with the dual
     * terminators kept apart from the plain terminators for both the and-list and the or-list
     * forms.
     */
    public static final int oxford_and_list_dual_terminator = 2131755500;
    public static final int oxford_and_list_terminator = 2131755501;
    public static final int oxford_list_separator = 2131755502;
    public static final int oxford_or_list_dual_terminator = 2131755503;
    public static final int oxford_or_list_terminator = 2131755504;
    public static final int pipe = 2131755510;
    public static final int play = 2131755511;
    public static final int play_album_music = 2131755512;
    public static final int play_all_music = 2131755513;
    public static final int play_button_content_description = 2131755514;
    public static final int play_movie = 2131755515;
    public static final int play_trailer = 2131755516;
    public static final int poster_description = 2131755517;
    public static final int power_adapter_continue = 2131755518;
    public static final int power_ok = 2131755519;
    public static final int preference_disabled_in_demo_mode_for_retail_associate_key = 2131755520;
    public static final int preference_enabled_in_demo_mode_for_customer_key = 2131755521;
    public static final int press_and_hold_for_more_options = 2131755523;
    public static final int press_hint_divider = 2131755524;
    /**
     * The sash image and resource name entries each have a single coded variant, a1vc38t7yxb528,
     * unlike the URI families below, which carry several.
     */
    public static final int prime_sash_image_name = 2131755525;
    public static final int prime_sash_image_name_a1vc38t7yxb528 = 2131755526;
    public static final int prime_sash_resource_name = 2131755527;
    public static final int prime_sash_resource_name_a1vc38t7yxb528 = 2131755528;
    public static final int remove_from_list = 2131755529;
    public static final int remove_from_list_label = 2131755530;
    /**
     * remove_from_recent and remove_from_watchlist come from the static block at 2131755531 and
     * 2131755532, right after remove_from_list_label at 2131755530 and before resume_movie at
     * 2131755533.
     */
    public static final int remove_from_recent;
    public static final int remove_from_watchlist;
    public static final int resume_movie = 2131755533;
    public static final int retry = 2131755534;
    public static final int runtime_caption = 2131755535;
    /**
     * The runtime_value_ block, 2131755536 to 2131755545, mixes styles: the three _short forms and
     * runtime_value_whitespace are assigned in the static block while the singular and plural
     * forms are inline, so only the latter are compile-time constants.
     */
    public static final int runtime_value_hour_short;
    public static final int runtime_value_min_short;
    public static final int runtime_value_plural_hour = 2131755538;
    public static final int runtime_value_plural_min = 2131755539;
    public static final int runtime_value_plural_sec = 2131755540;
    public static final int runtime_value_sec_short;
    public static final int runtime_value_singular_hour = 2131755542;
    public static final int runtime_value_singular_min = 2131755543;
    public static final int runtime_value_singular_sec = 2131755544;
    public static final int runtime_value_whitespace;
    public static final int set_as_screen_saver = 2131755547;
    public static final int settings_details_key = 2131755548;
    public static final int shuffle_album_music = 2131755550;
    public static final int shuffle_all_music = 2131755551;
    public static final int similar_to_this = 2131755552;
    public static final int starring = 2131755559;
    public static final int start_slideshow = 2131755560;
    public static final int sys_usb_charge_type = 2131755564;
    public static final int sys_usb_charging_host = 2131755565;
    public static final int sys_usb_wall_charger = 2131755566;
    public static final int title_ribbon_num_titles_format_string = 2131755567;
    public static final int toggle_button_off = 2131755568;
    public static final int toggle_button_on = 2131755569;
    /**
     * ui_library_version is an identifier, 2131755572, not a version number.
     */
    public static final int ui_library_version = 2131755572;
    /**
     * Each uri_ family starts with an unsuffixed entry followed by its variants in name order;
     * uri_account_website has five coded variants, then de, en, en_rgb, en_rin and ja.
     */
    public static final int uri_account_website = 2131755574;
    public static final int uri_account_website_a1f83g8c2aro7p = 2131755575;
    public static final int uri_account_website_a1pa6795ukmfr9 = 2131755576;
    public static final int uri_account_website_a1vc38t7yxb528 = 2131755577;
    public static final int uri_account_website_a21tjruun4kgv = 2131755578;
    public static final int uri_account_website_atvpdkikx0der = 2131755579;
    public static final int uri_account_website_de = 2131755580;
    public static final int uri_account_website_en = 2131755581;
    public static final int uri_account_website_en_rgb = 2131755582;
    public static final int uri_account_website_en_rin = 2131755583;
    public static final int uri_account_website_ja = 2131755584;
    /**
     * uri_aiv and uri_aiv_settings carry four coded variants and lack a21tjruun4kgv, which
     * uri_aiv_prime between them has, so a given code is not guaranteed to have an entry in every
     * family.
     */
    public static final int uri_aiv = 2131755585;
    public static final int uri_aiv_a1f83g8c2aro7p = 2131755586;
    public static final int uri_aiv_a1pa6795ukmfr9 = 2131755587;
    public static final int uri_aiv_a1vc38t7yxb528 = 2131755588;
    public static final int uri_aiv_atvpdkikx0der = 2131755589;
    public static final int uri_aiv_prime = 2131755590;
    public static final int uri_aiv_prime_a1f83g8c2aro7p = 2131755591;
    public static final int uri_aiv_prime_a1pa6795ukmfr9 = 2131755592;
    public static final int uri_aiv_prime_a1vc38t7yxb528 = 2131755593;
    public static final int uri_aiv_prime_a21tjruun4kgv = 2131755594;
    public static final int uri_aiv_prime_atvpdkikx0der = 2131755595;
    /**
     * for_ variants appear only in uri_aiv_prime, uri_prime and uri_mediabrowse, and only
     * uri_mediabrowse adds for_in and for_uk to for_eu and for_jp.
     */
    public static final int uri_aiv_prime_for_eu = 2131755596;
    public static final int uri_aiv_prime_for_jp = 2131755597;
    public static final int uri_aiv_settings = 2131755598;
    public static final int uri_aiv_settings_a1f83g8c2aro7p = 2131755599;
    public static final int uri_aiv_settings_a1pa6795ukmfr9 = 2131755600;
    public static final int uri_aiv_settings_a1vc38t7yxb528 = 2131755601;
    public static final int uri_aiv_settings_atvpdkikx0der = 2131755602;
    public static final int uri_amazon_website = 2131755603;
    public static final int uri_amazon_website_a1f83g8c2aro7p = 2131755604;
    public static final int uri_amazon_website_a1pa6795ukmfr9 = 2131755605;
    public static final int uri_amazon_website_a1vc38t7yxb528 = 2131755606;
    public static final int uri_amazon_website_atvpdkikx0der = 2131755607;
    public static final int uri_amazon_website_de = 2131755608;
    public static final int uri_amazon_website_en = 2131755609;
    public static final int uri_amazon_website_en_rgb = 2131755610;
    public static final int uri_amazon_website_jp = 2131755611;
    public static final int uri_fire_tv_mirroring = 2131755612;
    public static final int uri_fire_tv_mirroring_a1f83g8c2aro7p = 2131755613;
    public static final int uri_fire_tv_mirroring_a1pa6795ukmfr9 = 2131755614;
    public static final int uri_fire_tv_mirroring_a1vc38t7yxb528 = 2131755615;
    public static final int uri_fire_tv_mirroring_atvpdkikx0der = 2131755616;
    public static final int uri_fire_tv_prime = 2131755617;
    public static final int uri_fire_tv_prime_a1f83g8c2aro7p = 2131755618;
    public static final int uri_fire_tv_prime_a1pa6795ukmfr9 = 2131755619;
    public static final int uri_fire_tv_prime_a1vc38t7yxb528 = 2131755620;
    public static final int uri_fire_tv_prime_a21tjruun4kgv = 2131755621;
    public static final int uri_fire_tv_prime_atvpdkikx0der = 2131755622;
    /**
     * The family at 2131755623 to 2131755626 has three coded variants and no a1vc38t7yxb528 entry,
     * making it the only coded URI family here without that code.
     */
    public static final int uri_fire_tv_support = 2131755623;
    public static final int uri_fire_tv_support_a1f83g8c2aro7p = 2131755624;
    public static final int uri_fire_tv_support_a1pa6795ukmfr9 = 2131755625;
    public static final int uri_fire_tv_support_atvpdkikx0der = 2131755626;
    public static final int uri_fire_tv_uhd_help = 2131755627;
    public static final int uri_fire_tv_uhd_help_a1f83g8c2aro7p = 2131755628;
    public static final int uri_fire_tv_uhd_help_a1pa6795ukmfr9 = 2131755629;
    public static final int uri_fire_tv_uhd_help_a1vc38t7yxb528 = 2131755630;
    public static final int uri_fire_tv_uhd_help_atvpdkikx0der = 2131755631;
    /**
     * uri_mediabrowse is the largest family, fifteen entries from 2131755632 to 2131755646: the
     * base, five coded variants, de, en, en_rgb, en_rin, four for_ variants and ja.
     */
    public static final int uri_mediabrowse = 2131755632;
    public static final int uri_mediabrowse_a1f83g8c2aro7p = 2131755633;
    public static final int uri_mediabrowse_a1pa6795ukmfr9 = 2131755634;
    public static final int uri_mediabrowse_a1vc38t7yxb528 = 2131755635;
    public static final int uri_mediabrowse_a21tjruun4kgv = 2131755636;
    public static final int uri_mediabrowse_atvpdkikx0der = 2131755637;
    public static final int uri_mediabrowse_de = 2131755638;
    public static final int uri_mediabrowse_en = 2131755639;
    public static final int uri_mediabrowse_en_rgb = 2131755640;
    public static final int uri_mediabrowse_en_rin = 2131755641;
    public static final int uri_mediabrowse_for_eu = 2131755642;
    public static final int uri_mediabrowse_for_in = 2131755643;
    public static final int uri_mediabrowse_for_jp = 2131755644;
    public static final int uri_mediabrowse_for_uk = 2131755645;
    public static final int uri_mediabrowse_ja = 2131755646;
    public static final int uri_prime = 2131755647;
    public static final int uri_prime_a1f83g8c2aro7p = 2131755648;
    public static final int uri_prime_a1pa6795ukmfr9 = 2131755649;
    public static final int uri_prime_a1vc38t7yxb528 = 2131755650;
    public static final int uri_prime_a21tjruun4kgv = 2131755651;
    public static final int uri_prime_atvpdkikx0der = 2131755652;
    public static final int uri_prime_for_eu = 2131755653;
    public static final int uri_prime_for_jp = 2131755654;
    /**
     * uri_prime_website ends with de, en, en_rgb, in and ja and has no en_rin entry, unlike
     * uri_account_website and uri_support_website.
     */
    public static final int uri_prime_website = 2131755655;
    public static final int uri_prime_website_a1f83g8c2aro7p = 2131755656;
    public static final int uri_prime_website_a1pa6795ukmfr9 = 2131755657;
    public static final int uri_prime_website_a1vc38t7yxb528 = 2131755658;
    public static final int uri_prime_website_a21tjruun4kgv = 2131755659;
    public static final int uri_prime_website_atvpdkikx0der = 2131755660;
    public static final int uri_prime_website_de = 2131755661;
    public static final int uri_prime_website_en = 2131755662;
    public static final int uri_prime_website_en_rgb = 2131755663;
    public static final int uri_prime_website_in = 2131755664;
    public static final int uri_prime_website_ja = 2131755665;
    public static final int uri_support_website = 2131755666;
    public static final int uri_support_website_a1f83g8c2aro7p = 2131755667;
    public static final int uri_support_website_a1pa6795ukmfr9 = 2131755668;
    public static final int uri_support_website_a1vc38t7yxb528 = 2131755669;
    public static final int uri_support_website_a21tjruun4kgv = 2131755670;
    public static final int uri_support_website_atvpdkikx0der = 2131755671;
    public static final int uri_support_website_de = 2131755672;
    public static final int uri_support_website_en = 2131755673;
    public static final int uri_support_website_en_rgb = 2131755674;
    public static final int uri_support_website_en_rin = 2131755675;
    public static final int uri_support_website_ja = 2131755676;
    /**
     * uri_tou_website has only its unsuffixed entry, 2131755677, with no coded or tagged variants.
     */
    public static final int uri_tou_website = 2131755677;
    public static final int video_quality_description = 2131755678;
    public static final int video_rating_description = 2131755679;
    public static final int video_subtitle_description = 2131755680;
    public static final int watch_again = 2131755681;
    public static final int watch_from_start = 2131755682;

    static {
        add_to_watchlist = 2131755041;
        air_date = 2131755282;
        air_date_format = 2131755283;
        carousel_unselected_item_scale = 2131755302;
        key_label_first_back = 2131755413;
        loading_watchlist = 2131755476;
        mini_detail_known_for = 2131755481;
        remove_from_recent = 2131755531;
        remove_from_watchlist = 2131755532;
        runtime_value_hour_short = 2131755536;
        runtime_value_min_short = 2131755537;
        runtime_value_sec_short = 2131755541;
        runtime_value_whitespace = 2131755545;
    }
}
