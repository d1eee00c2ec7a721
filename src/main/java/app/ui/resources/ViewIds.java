/*
 * Republishes view ids from R.id under the same field names, so other code can refer to them as
 * ViewIds.x. As in DrawableIds, R resolves to the R class of app.ui.resources, and each final int
 * holds the same value as its R.id source. Besides ids named after views, the list includes names
 * ending in _tag and names of typefaces; all of them are still R.id values. An entry compiles only
 * while R.id has a field of the same name.
 */
package app.ui.resources;

/**
 * Final, with no declared constructor and only static fields, so an instance holds nothing.
 */
public final class ViewIds {

    /**
     * rightMargin_primaryContent and rightMargin_secondaryContent are ids in their own right, not
     * offsets from the content ids; their values relate only through R.
     */
    public final static int primaryContent = R.id.primaryContent;
    public final static int primaryContentSpacer = R.id.primaryContentSpacer;
    public final static int rightMargin_primaryContent = R.id.rightMargin_primaryContent;
    public final static int secondaryContent = R.id.secondaryContent;
    public final static int rightMargin_secondaryContent = R.id.rightMargin_secondaryContent;

    public final static int bkgHolder = R.id.bkgHolder;
    public final static int bkgPrimaryContent = R.id.bkgPrimaryContent;

    public final static int cover_list_container = R.id.cover_list_container;

    /**
     * Like every field here, these carousel entries are plain R.id values; this file does not say
     * which view, if any, carries each one.
     */
    public final static int carousel_view_item_tag = R.id.carousel_view_item_tag;
    public final static int carousel_view_view_type = R.id.carousel_view_view_type;
    public final static int carousel_nestedlist_item = R.id.carousel_nestedlist_item;
    public final static int carousel_view_debug_color = R.id.carousel_view_debug_color;

    public final static int title_ribbon_layout = R.id.title_ribbon_layout;

    public final static int linear_top = R.id.linear_top;

    public final static int cover_container = R.id.cover_container;
    public final static int boxArt = R.id.boxArt;
    public final static int bottomMargin_boxArt = R.id.bottomMargin_boxArt;

    public final static int scrollUp = R.id.scrollUp;
    public final static int scrollDown = R.id.scrollDown;
    public final static int scrollOptions = R.id.scrollOptions;

    /**
     * detail_frame has a uilib_ counterpart further down; the two read different R.id fields and
     * hold different values.
     */
    public final static int detail_frame = R.id.detail_frame;
    public final static int carousel_2d_id = R.id.carousel_2d_id;
    public final static int paging_carousel_id = R.id.paging_carousel_id;

    public final static int settings_column = R.id.settings_column;

    public final static int empty_carousel_container = R.id.empty_carousel_container;

    /**
     * The names differ in case, 2D versus 2d, exactly as in R.id; Java names are case sensitive,
     * so each must be written as shown.
     */
    public final static int carousel_row_2D_view_tag = R.id.carousel_row_2D_view_tag;
    public final static int carousel_row_2d_holder_tag = R.id.carousel_row_2d_holder_tag;

    public final static int carousel_suppliedView = R.id.carousel_suppliedView;
    public final static int carousel_dimmerView = R.id.carousel_dimmerView;
    public final static int carousel_cover_holder = R.id.carousel_cover_holder;

    public final static int background_dimmer = R.id.background_dimmer;

    public final static int banner_ownership = R.id.banner_ownership;
    public final static int banner_ownership_text = R.id.banner_ownership_text;
    public final static int banner_text_box = R.id.banner_text_box;
    public final static int banner_text_view = R.id.banner_text_view;
    public final static int banner_title = R.id.banner_title;

    /**
     * center and left, like horizontal and vertical further down, come from R.id, so they are ids
     * and not alignment or orientation constants from the platform.
     */
    public final static int center = R.id.center;
    public final static int left = R.id.left;
    public final static int container_view = R.id.container_view;

    /**
     * The four mini_details_ names ending in tag, and mini_details_container, are separate R.id
     * entries with no shared base value.
     */
    public final static int mini_details_item_tag = R.id.mini_details_item_tag;
    public final static int mini_details_view_alpha_no_focus_tag = R.id.mini_details_view_alpha_no_focus_tag;
    public final static int mini_details_view_focusable_tag = R.id.mini_details_view_focusable_tag;
    public final static int mini_details_view_visible_tag = R.id.mini_details_view_visible_tag;
    public final static int mini_details_container = R.id.mini_details_container;

    public final static int list_footer = R.id.list_footer;

    /**
     * year_text and year are two distinct ids, so code that finds one view cannot reach the other
     * through it.
     */
    public final static int imdb_rating_view = R.id.imdb_rating_view;
    public final static int imdb_logo = R.id.imdb_logo;
    public final static int year_text = R.id.year_text;
    public final static int year = R.id.year;
    public final static int rating = R.id.rating;
    public final static int mini_detail_multi_languages = R.id.mini_detail_multi_languages;

    /**
     * more_info_btn here and more_info_button further down read different R.id fields; using one
     * where the other is meant finds a different view or none.
     */
    public final static int more_info_btn = R.id.more_info_btn;
    public final static int add_to_watch_btn = R.id.add_to_watch_btn;
    public final static int similar_to_this_button = R.id.similar_to_this_button;

    public final static int fragment_container = R.id.fragment_container;

    public final static int loading_spinner = R.id.loading_spinner;
    public final static int empty_subtext = R.id.empty_subtext;
    public final static int loading_tile = R.id.loading_tile;
    public final static int loading_tile_icon_view = R.id.loading_tile_icon_view;

    /**
     * header and headers are separate ids, and title is distinct from title_text and
     * uilib_title_text further down.
     */
    public final static int header = R.id.header;
    public final static int headers = R.id.headers;
    public final static int image = R.id.image;
    public final static int title = R.id.title;

    public final static int xray = R.id.xray;
    public final static int view_count = R.id.view_count;

    /**
     * The four provider buttons are separate fields, not an array; code that maps an index from 0
     * to 3 to a button must list these four ids itself.
     */
    public final static int provider_button_0 = R.id.provider_button_0;
    public final static int provider_button_1 = R.id.provider_button_1;
    public final static int provider_button_2 = R.id.provider_button_2;
    public final static int provider_button_3 = R.id.provider_button_3;
    public final static int more_ways_to_watch_button = R.id.more_ways_to_watch_button;
    public final static int remove_from_list_button = R.id.remove_from_list_button;
    public final static int set_as_screen_saver_button = R.id.set_as_screen_saver_button;
    public final static int start_slideshow_button = R.id.start_slideshow_button;

    /**
     * subtitle here is R.id.subtitle; DrawableIds.subtitle is R.drawable.subtitle, a different
     * value.
     */
    public final static int watchlist_button = R.id.watchlist_button;
    public final static int description = R.id.description;
    public final static int subtitle = R.id.subtitle;

    /**
     * Container, title and text of the read-more dialog are three independent ids;
     * readDialogParent further down is yet another id.
     */
    public final static int read_more_dialog_container = R.id.read_more_dialog_container;
    public final static int read_more_title = R.id.read_more_title;
    public final static int read_more_text = R.id.read_more_text;

    public final static int details = R.id.details;
    public final static int details_fragment_content = R.id.details_fragment_content;
    public final static int details_activity_root = R.id.details_activity_root;
    public final static int details_activity_gradient = R.id.details_activity_gradient;

    public final static int director_view = R.id.director_view;
    public final static int director_title = R.id.director_title;

    public final static int starring_view = R.id.starring_view;
    public final static int names = R.id.names;
    public final static int cast = R.id.cast;

    public final static int dialog_background = R.id.dialog_background;

    /**
     * duration, declaration, definition and dynamic_details_view share nothing beyond their
     * source, R.id.
     */
    public final static int duration = R.id.duration;
    public final static int declaration = R.id.declaration;
    public final static int definition = R.id.definition;
    public final static int dynamic_details_view = R.id.dynamic_details_view;

    public final static int ember = R.id.ember;

    /**
     * loading_stub, failure_stub, empty_stub, stub_import and stub_view are each their own id,
     * separate from the containers and views named next to them.
     */
    public final static int loading_stub = R.id.loading_stub;
    public final static int loading_text = R.id.loading_text;
    public final static int logo = R.id.logo;
    public final static int double_pane_background = R.id.double_pane_background;
    public final static int noGradient = R.id.noGradient;


    /**
     * retry_button, failed_loading_title_view, failure_stub and failure_container hold four
     * unrelated id values.
     */
    public final static int retry_button = R.id.retry_button;
    public final static int failed_loading_title_view = R.id.failed_loading_title_view;
    public final static int failure_stub = R.id.failure_stub;
    public final static int failure_container = R.id.failure_container;

    /**
     * tombstone further down is a fourth, separate id beside these three tombstone_ entries.
     */
    public final static int tombstone_text_view = R.id.tombstone_text_view;
    public final static int tombstone_faceted_view = R.id.tombstone_faceted_view;
    public final static int tombstone_dimmer = R.id.tombstone_dimmer;

    public final static int txt = R.id.txt;

    public final static int play_button = R.id.play_button;

    public final static int content_container = R.id.content_container;

    public final static int readDialogParent = R.id.readDialogParent;

    public final static int horizontal = R.id.horizontal;

    public final static int more_indicator = R.id.more_indicator;

    public final static int txtScroll = R.id.txtScroll;

    public final static int views = R.id.views;
    public final static int mainContent = R.id.mainContent;
    public final static int allText = R.id.allText;
    public final static int close_paren_view = R.id.close_paren_view;
    public final static int open_paren_view = R.id.open_paren_view;
    public final static int flex = R.id.flex;
    public final static int storage_icon = R.id.storage_icon;

    public final static int list_fragment = R.id.list_fragment;
    public final static int empty_stub = R.id.empty_stub;
    public final static int stub_import = R.id.stub_import;
    public final static int stub_view = R.id.stub_view;
    public final static int web_view = R.id.web_view;
    public final static int wizard_container_root = R.id.wizard_container_root;
    public final static int vertical = R.id.vertical;

    public final static int seasons_text = R.id.seasons_text;

    /**
     * legalDisclaimer and eachLine keep R.id's camel case, unlike most names in this file.
     */
    public final static int legalDisclaimer = R.id.legalDisclaimer;
    public final static int eachLine = R.id.eachLine;

    public final static int empty_text = R.id.empty_text;

    public final static int font_sample = R.id.font_sample;

    /**
     * Each uilib_ field reads its own R.id entry, separate from detail_frame,
     * double_pane_background, list_footer, more_indicator and settings_column above, so the
     * prefixed and unprefixed names are not interchangeable.
     */
    public final static int uilib_detail_frame = R.id.uilib_detail_frame;
    public final static int uilib_double_pane_background = R.id.uilib_double_pane_background;
    public final static int uilib_list_footer = R.id.uilib_list_footer;
    public final static int uilib_more_indicator = R.id.uilib_more_indicator;
    public final static int uilib_settings_column = R.id.uilib_settings_column;
    public final static int uilib_title_text = R.id.uilib_title_text;

    /**
     * Each action button has its own id; play_button and play_movie_button, for example, hold
     * different values.
     */
    public final static int buy_season_button = R.id.buy_season_button;
    public final static int buy_episode_button = R.id.buy_episode_button;
    public final static int more_info_button = R.id.more_info_button;
    public final static int play_movie_button = R.id.play_movie_button;
    public final static int watch_on_vevo = R.id.watch_on_vevo;
    public final static int x_more_watch_button = R.id.x_more_watch_button;
    public final static int subscribe_now = R.id.subscribe_now;
    public final static int watch_from_start_button = R.id.watch_from_start_button;
    public final static int play_trailer_button = R.id.play_trailer_button;
    public final static int shuffle_all_music_button = R.id.shuffle_all_music_button;
    public final static int play_all_music_button = R.id.play_all_music_button;
    public final static int browse_artist_music_button = R.id.browse_artist_music_button;
    public final static int shuffle_album_music_button = R.id.shuffle_album_music_button;
    public final static int play_album_music_button = R.id.play_album_music_button;
    public final static int browse_album_music_button = R.id.browse_album_music_button;
    /**
     * music_item_type and pseudo_visibility_tag are R.id values like the rest, even though their
     * names do not describe a view.
     */
    public final static int music_item_type = R.id.music_item_type;
    public final static int app_rating_text = R.id.app_rating_text;
    public final static int prerating_padding = R.id.prerating_padding;
    public final static int app_rating_label = R.id.app_rating_label;
    public final static int app_rating_padding = R.id.app_rating_padding;
    public final static int app_release_date_label = R.id.app_release_date_label;
    public final static int app_release_date_text = R.id.app_release_date_text;
    public final static int mini_details_frame = R.id.mini_details_frame;
    public final static int simple_text = R.id.simple_text;
    public final static int pseudo_visibility_tag = R.id.pseudo_visibility_tag;
    public final static int ribbon_category_name_view = R.id.ribbon_category_name_view;
    public final static int ribbon_icon_view_image = R.id.ribbon_icon_view_image;
    /**
     * Numerator, separator and denominator are three separate ids, so each of the three must be
     * looked up on its own.
     */
    public final static int ribbon_item_number_view_numerator = R.id.ribbon_item_number_view_numerator;
    public final static int ribbon_item_number_view_separator = R.id.ribbon_item_number_view_separator;
    public final static int ribbon_item_number_view_denominator = R.id.ribbon_item_number_view_denominator;
    public final static int num_reviews = R.id.num_reviews;
    /**
     * progress_filler, progress_view and progress_bar are distinct ids, separate also from the
     * progress_bar_ drawables in DrawableIds.
     */
    public final static int progress_filler = R.id.progress_filler;
    public final static int progress_view = R.id.progress_view;
    public final static int progress_bar = R.id.progress_bar;
    public final static int remaining_text = R.id.remaining_text;
    public final static int cover = R.id.cover;
    public final static int cover_banner = R.id.cover_banner;
    public final static int ownership_container = R.id.ownership_container;
    public final static int subtitle_image = R.id.subtitle_image;
    public final static int known_for_text = R.id.known_for_text;
    public final static int title_text = R.id.title_text;
    public final static int person_role_text = R.id.person_role_text;
    public final static int person_name_text = R.id.person_name_text;
    public final static int runtime_text = R.id.runtime_text;
    public final static int air_date_text = R.id.air_date_text;
    public final static int rating_image = R.id.rating_image;
    /**
     * tombstone is its own id, separate from the tombstone_text_view, tombstone_faceted_view and
     * tombstone_dimmer entries above.
     */
    public final static int tombstone = R.id.tombstone;
    public final static int ellipsized_description_text = R.id.ellipsized_description_text;
    public final static int num_review_group = R.id.num_review_group;
    public final static int rating_stars_view = R.id.rating_stars_view;
    /**
     * The background and foreground loading-tile ids are separate from loading_tile and
     * loading_tile_icon_view above.
     */
    public final static int loading_tile_bg_view = R.id.loading_tile_bg_view;
    public final static int loading_tile_fg_view = R.id.loading_tile_fg_view;
    /**
     * Each of achievements, leaderboards and friends has icon, title and text ids, nine in all;
     * the icon ids are R.id values, not the icon_ drawables in DrawableIds.
     */
    public final static int achievements_icon = R.id.achievements_icon;
    public final static int leaderboards_icon = R.id.leaderboards_icon;
    public final static int friends_icon = R.id.friends_icon;
    public final static int achievements_title = R.id.achievements_title;
    public final static int leaderboards_title = R.id.leaderboards_title;
    public final static int friends_title = R.id.friends_title;
    public final static int achievements_text = R.id.achievements_text;
    public final static int leaderboards_text = R.id.leaderboards_text;
    public final static int friends_text = R.id.friends_text;


    /**
     * Although named after typefaces, these seven fields read from R.id, so each holds an id value
     * and not a font resource.
     */
    public final static int HelveticaNeue = R.id.HelveticaNeue;
    public final static int HelveticaNeueBold = R.id.HelveticaNeueBold;
    public final static int HelveticaNeueBoldItalic = R.id.HelveticaNeueBoldItalic;
    public final static int HelveticaNeueLight = R.id.HelveticaNeueLight;
    public final static int HelveticaNeueLightItalic = R.id.HelveticaNeueLightItalic;
    public final static int HelveticaNeueMedium = R.id.HelveticaNeueMedium;
    public final static int HelveticaNeueUltraLight = R.id.HelveticaNeueUltraLight;
}
