/*
 * Holds fixed integer identifiers for icon assets as public static final ints that callers read
 * directly, with no methods or state beyond them. Values rise with the alphabetical order of the
 * names, leaving a gap between e_nav_selection_v4b (2131689485) and system_error (2131689491).
 */
package app.ui.resources;

/**
 * Resource IDs for the navigation, selection, error and voice search assets.
 */
public final class IconResources {
    public static final int e_error_v2b;
    public static final int e_menu_nav_backward_v6b;
    public static final int e_menu_nav_forward_v6c = 2131689477;
    public static final int e_menu_nav_v5 = 2131689478;
    public static final int e_menu_nav_v6b = 2131689479;
    public static final int e_menu_nav_v6c = 2131689480;
    public static final int e_menu_select_v5 = 2131689481;
    public static final int e_menu_select_v7b = 2131689482;
    public static final int e_menu_select_v7c;
    public static final int e_nav_menu_v4b = 2131689484;
    public static final int e_nav_selection_v4b = 2131689485;
    public static final int system_error = 2131689491;
    public static final int system_error_v2 = 2131689492;
    public static final int system_navigation = 2131689493;
    public static final int system_success;
    public static final int voice_search_off = 2131689495;
    public static final int voice_search_on = 2131689496;

    static {
        e_error_v2b = 2131689475;
        e_menu_nav_backward_v6b = 2131689476;
        e_menu_select_v7c = 2131689483;
        system_success = 2131689494;
    }
}
