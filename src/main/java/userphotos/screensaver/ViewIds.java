/*
 * Holds a flat table of named int constants and no behaviour. The names sort in plain string order
 * and the values rise with them, with gaps between some neighbours.
 */
package userphotos.screensaver;

/**
 * Declares no constructor, so the compiler supplies a public no-argument one; the class is final,
 * so it cannot be extended, but it can still be instantiated.
 */
public final class ViewIds {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it; changing a value here has no effect on such classes until they are recompiled.
   */
  public static final int accessibility_action_clickable_span = 2131361810;
  
  /**
   * The accessibility_custom_action entries take the consecutive values 2131361811 to 2131361842,
   * 32 in all, one per suffix from 0 to 31.
   */
  public static final int accessibility_custom_action_0 = 2131361811;
  
  public static final int accessibility_custom_action_1 = 2131361812;
  
  public static final int accessibility_custom_action_10 = 2131361813;
  
  public static final int accessibility_custom_action_11 = 2131361814;
  
  public static final int accessibility_custom_action_12 = 2131361815;
  
  public static final int accessibility_custom_action_13 = 2131361816;
  
  public static final int accessibility_custom_action_14 = 2131361817;
  
  public static final int accessibility_custom_action_15 = 2131361818;
  
  public static final int accessibility_custom_action_16 = 2131361819;
  
  public static final int accessibility_custom_action_17 = 2131361820;
  
  public static final int accessibility_custom_action_18 = 2131361821;
  
  public static final int accessibility_custom_action_19 = 2131361822;
  
  /**
   * Suffix 2 comes after 19 because the order is by string, not by number: _19 holds 2131361822
   * and _2 holds 2131361823.
   */
  public static final int accessibility_custom_action_2 = 2131361823;
  
  public static final int accessibility_custom_action_20 = 2131361824;
  
  public static final int accessibility_custom_action_21 = 2131361825;
  
  public static final int accessibility_custom_action_22 = 2131361826;
  
  public static final int accessibility_custom_action_23 = 2131361827;
  
  public static final int accessibility_custom_action_24 = 2131361828;
  
  public static final int accessibility_custom_action_25 = 2131361829;
  
  public static final int accessibility_custom_action_26 = 2131361830;
  
  public static final int accessibility_custom_action_27 = 2131361831;
  
  public static final int accessibility_custom_action_28 = 2131361832;
  
  public static final int accessibility_custom_action_29 = 2131361833;
  
  public static final int accessibility_custom_action_3 = 2131361834;
  
  public static final int accessibility_custom_action_30 = 2131361835;
  
  public static final int accessibility_custom_action_31 = 2131361836;
  
  public static final int accessibility_custom_action_4 = 2131361837;
  
  public static final int accessibility_custom_action_5 = 2131361838;
  
  public static final int accessibility_custom_action_6 = 2131361839;
  
  public static final int accessibility_custom_action_7 = 2131361840;
  
  public static final int accessibility_custom_action_8 = 2131361841;
  
  public static final int accessibility_custom_action_9 = 2131361842;
  
  /**
   * A gap of six separates 2131361842 above from 2131361848 here; no value between them is
   * assigned in this class.
   */
  public static final int action_bar = 2131361848;
  
  public static final int action_bar_activity_content = 2131361849;
  
  public static final int action_bar_container = 2131361850;
  
  public static final int action_bar_root = 2131361851;
  
  public static final int action_bar_spinner = 2131361852;
  
  public static final int action_bar_subtitle = 2131361853;
  
  public static final int action_bar_title = 2131361854;
  
  public static final int action_container = 2131361856;
  
  public static final int action_context_bar = 2131361858;
  
  public static final int action_divider = 2131361860;
  
  public static final int action_image = 2131361866;
  
  public static final int action_menu_divider = 2131361867;
  
  public static final int action_menu_presenter = 2131361868;
  
  public static final int action_mode_bar = 2131361869;
  
  public static final int action_mode_bar_stub = 2131361870;
  
  public static final int action_mode_close_button = 2131361871;
  
  public static final int action_text = 2131361874;
  
  public static final int actions = 2131361876;
  
  public static final int activity_chooser_view_content = 2131361878;
  
  public static final int add = 2131361880;
  
  public static final int alertTitle = 2131361884;
  
  public static final int async = 2131361896;
  
  public static final int blocking = 2131361919;
  
  public static final int bottom = 2131361921;
  
  public static final int buttonPanel = 2131361937;
  
  public static final int caption_layout = 2131361944;
  
  public static final int caption_view = 2131361946;
  
  public static final int checkbox = 2131361964;
  
  public static final int checked = 2131361965;
  
  public static final int chronometer = 2131361967;
  
  public static final int collection_caption_text = 2131361973;
  
  public static final int content = 2131361988;
  
  /**
   * contentPanel follows content with the next value, 2131361988 then 2131361989, because a prefix
   * sorts before any longer name.
   */
  public static final int contentPanel = 2131361989;
  
  public static final int custom = 2131362007;
  
  public static final int customPanel = 2131362008;
  
  public static final int date_caption_text = 2131362012;
  
  public static final int decor_content_parent = 2131362015;
  
  public static final int default_activity_button = 2131362016;
  
  public static final int dialog_button = 2131362051;
  
  public static final int edit_query = 2131362065;
  
  public static final int end = 2131362072;
  
  public static final int expand_activities_button = 2131362106;
  
  public static final int expanded_menu = 2131362107;
  
  public static final int forever = 2131362131;
  
  public static final int glide_custom_view_target_tag = 2131362138;
  
  public static final int group_divider = 2131362145;
  
  public static final int home = 2131362178;
  
  public static final int icon = 2131362183;
  
  public static final int icon_group = 2131362184;
  
  public static final int image = 2131362186;
  
  public static final int image_wrapper = 2131362187;
  
  public static final int info = 2131362190;
  
  public static final int italic = 2131362197;
  
  public static final int item_name_tag_id = 2131362199;
  
  public static final int item_touch_helper_previous_elevation = 2131362200;
  
  public static final int left = 2131362243;
  
  /**
   * line1 and line3 take adjacent values, 2131362247 and 2131362248; no name with suffix 2 sits
   * between them.
   */
  public static final int line1 = 2131362247;
  
  public static final int line3 = 2131362248;
  
  /**
   * listMode sorts before list_item because uppercase M has a lower character code than
   * underscore, hence 2131362251 before 2131362254.
   */
  public static final int listMode = 2131362251;
  
  public static final int list_item = 2131362254;
  
  public static final int message = 2131362282;
  
  public static final int multiply = 2131362301;
  
  public static final int none = 2131362310;
  
  public static final int normal = 2131362311;
  
  public static final int notification_background = 2131362312;
  
  public static final int notification_main_column = 2131362313;
  
  public static final int notification_main_column_container = 2131362314;
  
  /**
   * off and on are adjacent at 2131362318 and 2131362319, four above
   * notification_main_column_container.
   */
  public static final int off = 2131362318;
  
  public static final int on = 2131362319;
  
  public static final int parentPanel = 2131362334;
  
  public static final int progress_circular = 2131362359;
  
  public static final int progress_horizontal = 2131362361;
  
  public static final int radio = 2131362369;
  
  public static final int right = 2131362386;
  
  public static final int right_icon = 2131362389;
  
  public static final int right_side = 2131362390;
  
  public static final int screen = 2131362400;
  
  /**
   * scrollIndicatorDown and scrollIndicatorUp take adjacent values 2131362411 and 2131362412, and
   * scrollView, 2131362415, follows after a gap.
   */
  public static final int scrollIndicatorDown = 2131362411;
  
  public static final int scrollIndicatorUp = 2131362412;
  
  public static final int scrollView = 2131362415;
  
  public static final int search_badge = 2131362417;
  
  public static final int search_bar = 2131362418;
  
  public static final int search_button = 2131362419;
  
  public static final int search_close_btn = 2131362420;
  
  public static final int search_edit_frame = 2131362421;
  
  public static final int search_go_btn = 2131362422;
  
  /**
   * search_mag_icon, 2131362423, and search_plate, 2131362425, leave one value unassigned between
   * them.
   */
  public static final int search_mag_icon = 2131362423;
  
  public static final int search_plate = 2131362425;
  
  public static final int search_src_text = 2131362426;
  
  public static final int search_voice_btn = 2131362427;
  
  public static final int select_dialog_listview = 2131362431;
  
  public static final int shortcut = 2131362442;
  
  public static final int spacer = 2131362458;
  
  public static final int split_action_bar = 2131362464;
  
  /**
   * src_atop, src_in and src_over take the consecutive values 2131362467 to 2131362469.
   */
  public static final int src_atop = 2131362467;
  
  public static final int src_in = 2131362468;
  
  public static final int src_over = 2131362469;
  
  public static final int start = 2131362472;
  
  public static final int submenuarrow = 2131362489;
  
  public static final int submit_area = 2131362490;
  
  public static final int tabMode = 2131362496;
  
  /**
   * The tag_ entries run without gaps from 2131362497 to 2131362504.
   */
  public static final int tag_accessibility_actions = 2131362497;
  
  public static final int tag_accessibility_clickable_spans = 2131362498;
  
  public static final int tag_accessibility_heading = 2131362499;
  
  public static final int tag_accessibility_pane_title = 2131362500;
  
  public static final int tag_screen_reader_focusable = 2131362501;
  
  public static final int tag_transition_group = 2131362502;
  
  public static final int tag_unhandled_key_event_manager = 2131362503;
  
  public static final int tag_unhandled_key_listeners = 2131362504;
  
  /**
   * text and text2 are adjacent at 2131362515 and 2131362516, as are textSpacerNoButtons and
   * textSpacerNoTitle just after.
   */
  public static final int text = 2131362515;
  
  public static final int text2 = 2131362516;
  
  public static final int textSpacerNoButtons = 2131362517;
  
  public static final int textSpacerNoTitle = 2131362518;
  
  public static final int time = 2131362528;
  
  public static final int title = 2131362529;
  
  /**
   * titleDividerNoCustom, 2131362530, precedes title_template, 2131362537, since uppercase D sorts
   * below underscore.
   */
  public static final int titleDividerNoCustom = 2131362530;
  
  public static final int title_template = 2131362537;
  
  public static final int top = 2131362545;
  
  public static final int topPanel = 2131362546;
  
  public static final int unchecked = 2131362576;
  
  public static final int uniform = 2131362577;
  
  public static final int up = 2131362580;
  
  public static final int user_photo_image = 2131362582;
  
  /**
   * The largest value in the table, 2131362598, on the name that sorts last.
   */
  public static final int wrap_content = 2131362598;
}
