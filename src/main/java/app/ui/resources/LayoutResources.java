/*
 * Gives each screen, list, dialog and item layout a fixed integer identifier through public static
 * final ints; the class has no methods and keeps no state beyond these values. Names are sorted
 * alphabetically and the values ascend with them, with gaps such as 2131558502 for
 * item_zero_dialog followed by 2131558565 for loading_screen.
 */
package app.ui.resources;

/**
 * Layout resource IDs.
 */
public final class LayoutResources {
    public static final int activity_main_screen = 2131558433;
    public static final int amazon_preference = 2131558448;
    public static final int amazon_preference_small = 2131558449;
    public static final int bread_crumb_ribbon_layout = 2131558454;
    public static final int carousel_2d_list = 2131558455;
    public static final int carousel_2d_row = 2131558456;
    public static final int carousel_banner = 2131558457;
    public static final int carousel_movies_and_tv = 2131558458;
    public static final int carousel_movies_and_tv_details = 2131558459;
    public static final int carousel_ownership_indicator = 2131558460;
    public static final int carousel_progress = 2131558461;
    public static final int category_list_screen = 2131558462;
    /**
     * details_action_view and details_menu_list_fragment are filled in the static block; their
     * values 2131558480 and 2131558482 bracket details_base_activity at 2131558481, so the
     * assignment style has no bearing on numeric order.
     */
    public static final int details_action_view;
    public static final int details_base_activity = 2131558481;
    public static final int details_menu_list_fragment;
    public static final int double_pane_list_content = 2131558483;
    public static final int empty_carousel = 2131558484;
    public static final int empty_carousel_1d = 2131558485;
    public static final int failed_loading_data = 2131558493;
    public static final int font_template;
    public static final int item_zero_dialog = 2131558502;
    public static final int loading_screen = 2131558565;
    public static final int mini_details_layout;
    public static final int mini_details_rating_stars = 2131558567;
    public static final int placeholder_layout_1 = 2131558587;
    public static final int preference_left_icon = 2131558588;
    public static final int preference_widget_toggle = 2131558589;
    public static final int rating_stars = 2131558590;
    public static final int read_dialog = 2131558591;
    public static final int read_dialog_default_layout = 2131558592;
    public static final int read_dialog_webview_layout = 2131558593;
    public static final int screen_spinner = 2131558594;
    public static final int simple_mini_details_layout;
    public static final int simple_text_item_view = 2131558600;
    public static final int single_pane_list_content = 2131558601;
    public static final int tombstone_faceted = 2131558619;
    public static final int tombstone_text = 2131558620;
    public static final int wizard_container;

    static {
        details_action_view = 2131558480;
        details_menu_list_fragment = 2131558482;
        font_template = 2131558494;
        mini_details_layout = 2131558566;
        simple_mini_details_layout = 2131558599;
        wizard_container = 2131558628;
    }
}
