/*
 * Holds integer index constants and the attribute-id arrays they index, for the styled attributes
 * of custom views. Each array pairs with the constants that share its name prefix: a constant
 * ViewName_attr is the position of that attribute's id in the ViewName array, not an id itself.
 * Indices restart at 0 for each prefix. Four arrays are written out as literal ids here; the
 * others refer to R.styleable arrays.
 */
package app.ui.resources;

/**
 * Attribute indexes and attribute id arrays of the custom styleable views.
 */
public final class ResourceIds {
    /**
     * Positions 0 to 4 match the five literal ids of AutoViewAnimator, so switch_views_period at 4
     * reads the last one, 2130969308.
     */
    public static final int AutoViewAnimator_child_layout_id = 0;
    public static final int AutoViewAnimator_child_text_ids = 1;
    public static final int AutoViewAnimator_child_text_language_tags = 2;
    public static final int AutoViewAnimator_child_text_values_array = 3;
    public static final int AutoViewAnimator_switch_views_period = 4;
    /**
     * CarouselView constants run 0 through 39 in the order of its array's entries, and inserting
     * an attribute in the middle renumbers every constant after it.
     */
    public static final int CarouselView_bottom_fading_edge_constant_strength = 0;
    public static final int CarouselView_constant_spacing = 1;
    public static final int CarouselView_content_size = 2;
    public static final int CarouselView_enable_bump_at_end = 3;
    public static final int CarouselView_enable_bump_at_start = 4;
    public static final int CarouselView_enable_long_scroll = 5;
    public static final int CarouselView_flex_padding_end_selected = 6;
    public static final int CarouselView_flex_padding_end_unselected = 7;
    public static final int CarouselView_flex_padding_start_selected = 8;
    public static final int CarouselView_flex_padding_start_unselected = 9;
    public static final int CarouselView_ignore_carousel_focus_scale = 10;
    public static final int CarouselView_ignore_focus_scale = 11;
    public static final int CarouselView_jumping_allowed = 12;
    public static final int CarouselView_keep_left_aligned = 13;
    public static final int CarouselView_left_fading_edge_constant_strength = 14;
    public static final int CarouselView_list_end_padding = 15;
    public static final int CarouselView_list_start_padding = 16;
    public static final int CarouselView_long_scroll_selector_target_offset = 17;
    public static final int CarouselView_long_scroll_speed = 18;
    public static final int CarouselView_long_scroll_threshold = 19;
    public static final int CarouselView_long_scroll_transition_duration = 20;
    public static final int CarouselView_minSpacing = 21;
    public static final int CarouselView_name = 22;
    public static final int CarouselView_no_recycle = 23;
    public static final int CarouselView_orientation = 24;
    public static final int CarouselView_resizing_children = 25;
    public static final int CarouselView_right_fading_edge_constant_strength = 26;
    public static final int CarouselView_scale_animated = 27;
    public static final int CarouselView_scale_duration = 28;
    public static final int CarouselView_scale_view_id = 29;
    public static final int CarouselView_selected_item_scale = 30;
    public static final int CarouselView_selected_item_spacing = 31;
    public static final int CarouselView_selection_alignment = 32;
    public static final int CarouselView_selection_offset = 33;
    public static final int CarouselView_spacing = 34;
    public static final int CarouselView_stop_animation_on_enter = 35;
    public static final int CarouselView_tap_scroll_duration = 36;
    public static final int CarouselView_top_fading_edge_constant_strength = 37;
    public static final int CarouselView_unselected_item_scale = 38;
    public static final int CarouselView_v_scale_origin = 39;
    /**
     * ClickAnimation has a single index, 0, for click_background.
     */
    public static final int ClickAnimation_click_background = 0;
    /**
     * EllipsizedTextView indices 0 to 2 follow its three array entries in order.
     */
    public static final int EllipsizedTextView_guillemetDrawable = 0;
    public static final int EllipsizedTextView_readDialogHeight = 1;
    public static final int EllipsizedTextView_readDialogWidth = 2;
    /**
     * FontableButton and FontableTextView both carry localeBasedOnPFM and uifont at different
     * indices (0 and 2 for the button, 2 and 4 for the text view), so each index is valid only
     * against its own array.
     */
    public static final int FontableButton_localeBasedOnPFM = 0;
    public static final int FontableButton_shadow_mode = 1;
    public static final int FontableButton_uifont = 2;
    public static final int FontableTextView_android_shadowColor = 0;
    public static final int FontableTextView_delimitedText = 1;
    public static final int FontableTextView_localeBasedOnPFM = 2;
    public static final int FontableTextView_textShadow = 3;
    public static final int FontableTextView_uifont = 4;
    /**
     * FontableToggleButton holds only uifont, at index 0.
     */
    public static final int FontableToggleButton_uifont = 0;
    /**
     * GradientText_uifont at 2 and IconTextView_uifont at 3 both select 2130969404 in their
     * literal arrays, so the same id sits at a different index in each view.
     */
    public static final int GradientText_bottomColor = 0;
    public static final int GradientText_gradientType = 1;
    public static final int GradientText_uifont = 2;
    public static final int GradientText_xLineOffset = 3;
    /**
     * android_textSize is 0 and android_text is 1, not name order, because each index follows the
     * position of the id in the IconTextView array, which lists 16842901 before 16843087.
     */
    public static final int IconTextView_android_text = 1;
    public static final int IconTextView_android_textSize = 0;
    public static final int IconTextView_textPaddingTop = 2;
    public static final int IconTextView_uifont = 3;
    /**
     * MarqueeTextView indices 0 to 6 address the R.styleable.MarqueeTextView entries by position.
     */
    public static final int MarqueeTextView_easeOutWidth = 0;
    public static final int MarqueeTextView_leftEdgeFadeWidth = 1;
    public static final int MarqueeTextView_pixelsPerSec = 2;
    public static final int MarqueeTextView_repeatLimit = 3;
    public static final int MarqueeTextView_rightEdgeFadeWidth = 4;
    public static final int MarqueeTextView_scrollPauseTime = 5;
    public static final int MarqueeTextView_scrollSpacing = 6;
    /**
     * ShimmerTextView uses indices 0 and 1.
     */
    public static final int ShimmerTextView_shimmerColor = 0;
    public static final int ShimmerTextView_startAnimating = 1;
    /**
     * Theme indices 0 to 12 match the thirteen literal ids of the Theme array, so
     * yesNoPreferenceStyle at 12 reads its last id, 2130969426.
     */
    public static final int Theme_checkBoxPreferenceStyle = 0;
    public static final int Theme_dialogPreferenceStyle = 1;
    public static final int Theme_editTextPreferenceStyle = 2;
    public static final int Theme_preferenceFragmentStyle = 3;
    public static final int Theme_preferenceFrameLayoutStyle = 4;
    public static final int Theme_preferenceInformationStyle = 5;
    public static final int Theme_preferenceLayoutChild = 6;
    public static final int Theme_preferencePanelStyle = 7;
    public static final int Theme_preferenceScreenStyle = 8;
    public static final int Theme_preferenceStyle = 9;
    public static final int Theme_ringtonePreferenceStyle = 10;
    public static final int Theme_switchPreferenceStyle = 11;
    public static final int Theme_yesNoPreferenceStyle = 12;
    /**
     * Every array lists its attribute ids in ascending numeric order, and the index constants
     * above match that order. Keep both sorted and aligned when editing. The arrays the views read
     * are R's styleables: res/values/attrs.xml declares their attributes in this order.
     */
    public static final int[] AutoViewAnimator = {2130968708, 2130968709, 2130968710, 2130968711, 2130969308};
    /**
     * These fields hold the R.styleable array references themselves, not copies, so the index
     * constants above must follow R's ordering for these views.
     */
    public static final int[] CarouselView = R.styleable.CarouselView;
    public static final int[] ClickAnimation = R.styleable.ClickAnimation;
    public static final int[] EllipsizedTextView = R.styleable.EllipsizedTextView;
    public static final int[] FontableButton = R.styleable.FontableButton;
    /**
     * The smallest id, the framework's android:shadowColor, comes first, so
     * FontableTextView_android_shadowColor is 0. uifont is last, at index 4.
     */
    public static final int[] FontableTextView = R.styleable.FontableTextView;
    /**
     * FontableToggleButton_uifont, at 0, is the only index into this array.
     */
    public static final int[] FontableToggleButton = R.styleable.FontableToggleButton;
    /**
     * The four ids are ascending, so bottomColor at 0 reads 2130968651 and xLineOffset at 3 reads
     * 2130969425.
     */
    public static final int[] GradientText = {2130968651, 2130968886, 2130969404, 2130969425};
    public static final int[] IconTextView = {16842901, 16843087, 2130969363, 2130969404};
    public static final int[] MarqueeTextView = R.styleable.MarqueeTextView;
    public static final int[] ShimmerTextView = R.styleable.ShimmerTextView;
    /**
     * The thirteen Theme ids span two source lines, and a new id must go at its sorted position
     * and shift the Theme_ constants that follow it.
     */
    public static final int[] Theme = {2130968701, 2130968801, 2130968827, 2130969182, 2130969183, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969216, 2130969305, 2130969426};
}
