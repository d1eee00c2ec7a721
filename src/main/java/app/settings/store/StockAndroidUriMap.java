/*
 * Maps setting names to content providers under the STOCK_ANDROID policy. device_locale and the
 * two earcon keys keep the DEFAULT_URI set by the base class. Every other name here goes to
 * ALEXA_URI rather than to Android's Settings tables. It covers every key FosUriMap covers plus
 * six more, and SettingsStoreImpl returns null for those six under the FOS policy.
 */
package app.settings.store;

import android.net.Uri;

import java.util.Map;

final class StockAndroidUriMap extends AbstractUriMap {

    /**
     * Same string as FosUriMap.ALEXA_URI, but each class declares its own copy, so changing one
     * leaves the other as it is.
     */
    protected static final Uri ALEXA_URI = Uri.parse("content://com.amazon.multimodal.settings.provider.alexa/settings");

    /**
     * Required because the base class does not call populate; until it runs, uriMap is null and
     * getUri throws NullPointerException.
     */
    StockAndroidUriMap() {
        populate();
    }

    @Override
    protected void populate() {
        // Runs first to create the HashMap and add the three DEFAULT_URI keys. This method never
        // overrides those three, so they are read from DEFAULT_URI even on stock Android.
        super.populate();
        Map<String, Uri> map = getUriMap();
        map.put("disable_prime_photos", ALEXA_URI);

        // Screen Controller settings
        map.put("Alexa.Display.ActivityInitiations.showAllActivityInitiations", ALEXA_URI);
        map.put("Alexa.ScreenController.screenControllerPolicy", ALEXA_URI);


        map.put("disable_movie_trailers", ALEXA_URI);
        map.put("disable_web_browser", ALEXA_URI);
        map.put("youtube_enable_restricted_mode", ALEXA_URI);
        map.put("youtube_disable_video_search", ALEXA_URI);
        map.put("video_provides_restriction_mode", ALEXA_URI);
        // video_provides_restriction_mode, youtube_disable_video_search and
        // youtube_enable_restricted_mode are each put more than once. Since every put uses
        // ALEXA_URI, the repeats leave the entry unchanged.
        map.put("video_provides_restriction_mode", ALEXA_URI);
        map.put("video_provides_restriction_mode", ALEXA_URI);
        map.put("youtube_disable_video_search", ALEXA_URI);
        map.put("youtube_enable_restricted_mode", ALEXA_URI);
        map.put("home_card_rotation", ALEXA_URI);
        map.put("clock_mode", ALEXA_URI);
        map.put("comms_touch_features", ALEXA_URI);
        map.put("connected_network_essid", ALEXA_URI);
        map.put("disable_camera", ALEXA_URI);
        map.put("camera_shutter_closed", ALEXA_URI);
        map.put("night_mode_enabled", ALEXA_URI);
        map.put("time_24", ALEXA_URI);
        map.put("LauncherPersonalPhotoId", ALEXA_URI);
        map.put("LauncherCanUsePersonalPhoto", ALEXA_URI);
        map.put("webvideos_disable_video_search", ALEXA_URI);
        map.put("webvideos_enable_restricted_mode", ALEXA_URI);
        map.put("alexa_ww_privacy_mode_enabled", ALEXA_URI);
        map.put("user_setup_complete", ALEXA_URI);
        map.put("trusted_wifi_no_show", ALEXA_URI);
        map.put("home_auto_cycle", ALEXA_URI);
        map.put("home_cards", ALEXA_URI);
        map.put("force_ota_complete", ALEXA_URI);
        map.put("device_op_mode", ALEXA_URI);
        map.put("active_account", ALEXA_URI);
        map.put("freetime_lock_mode", ALEXA_URI);
        map.put("accessibility_alexa_captioning_enabled", ALEXA_URI);
        map.put("accessibility_call_captioning_enabled", ALEXA_URI);
        map.put("messaging_touch", ALEXA_URI);
        map.put("launched_country", ALEXA_URI);
        map.put("to_be_launched_country", ALEXA_URI);
        map.put("dock_status", ALEXA_URI);
        // This key and the five after it, the docking keys and use_always_on, exist only in this
        // map, so under the FOS policy getUri returns null for them.
        map.put("ignore_forced_ota", ALEXA_URI);
        map.put("use_bluetooth_docking", ALEXA_URI);
        map.put("use_bluetooth_docking_openapp", ALEXA_URI);
        map.put("use_charging_docking", ALEXA_URI);
        map.put("use_charging_docking_openapp", ALEXA_URI);
        map.put("use_always_on",ALEXA_URI);


        // Captioning related
        map.put("accessibility_alexa_captioning_position", ALEXA_URI);
        map.put("accessibility_alexa_captioning_font_scale", ALEXA_URI);
        map.put("accessibility_alexa_captioning_typeface", ALEXA_URI);
        map.put("accessibility_alexa_captioning_edge_type", ALEXA_URI);
        map.put("accessibility_alexa_captioning_window_color", ALEXA_URI);
        map.put("accessibility_alexa_captioning_foreground_color", ALEXA_URI);
        map.put("accessibility_alexa_captioning_background_color", ALEXA_URI);
        map.put("accessibility_alexa_captioning_edge_dx", ALEXA_URI);
        map.put("accessibility_alexa_captioning_edge_dy", ALEXA_URI);
        map.put("accessibility_alexa_captioning_edge_color", ALEXA_URI);
        map.put("accessibility_alexa_captioning_edge_radius", ALEXA_URI);
        map.put("accessibility_alexa_captioning_typeface_style", ALEXA_URI);
        map.put("accessibility_alexa_captioning_typeface_caps", ALEXA_URI);
        map.put("accessibility_alexa_captioning_text_size", ALEXA_URI);

       //MSS settings
        map.put("mode_switching_started", ALEXA_URI);
        map.put("mode_switching_failed", ALEXA_URI);
        map.put("mss_mode", ALEXA_URI);
        map.put("mss_deferred_mode", ALEXA_URI);
        map.put("mm_d", ALEXA_URI);

       // Multi-User Setup
       map.put("post_oobe_user_setup_incomplete_reason", ALEXA_URI);

       // Home Background
       map.put("home_background", ALEXA_URI);

       // multilingual settings
       map.put("multilingual_mode_locale", ALEXA_URI);
       // system_locales moves here from DEFAULT_URI, where FosUriMap keeps it.
       map.put("system_locales", ALEXA_URI);

       //Phone Call Handling
       map.put("can_draw_overlays", ALEXA_URI);
    }
}
