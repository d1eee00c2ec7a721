/*
 * Maps setting names to the content provider that serves them under the FOS policy. Each name goes
 * to one of four places: the shared DEFAULT_URI provider, Android's Settings.Secure table,
 * Android's Settings.Global table, or ALEXA_URI. SettingsStoreImpl builds a SettingsReader on
 * whichever Uri is returned. A name absent from this map makes SettingsStoreImpl.getString return
 * null without querying anything.
 */
package app.settings.store;

import android.net.Uri;
import android.provider.Settings;

import java.util.Map;

final class FosUriMap extends AbstractUriMap {

    /**
     * Same string as the ALEXA_URI in StockAndroidUriMap. Here only home_background and
     * can_draw_overlays use it, while the stock map sends nearly every key there.
     */
    protected static final Uri ALEXA_URI = Uri.parse("content://com.amazon.multimodal.settings.provider.alexa/settings");

    /**
     * The base class never calls populate itself, so without this call uriMap stays null and the
     * first getUri throws NullPointerException.
     */
    FosUriMap() {
        populate();
    }

    @Override
    protected void populate() {
        // Must come first: it creates the HashMap that getUriMap returns and adds device_locale
        // and the two earcon keys, which this map leaves on DEFAULT_URI. A later put on an
        // existing key replaces its Uri.
        super.populate();
        Map<String, Uri> map = getUriMap();
        // This key and the next are put again further down with the same Uri, so the second put
        // leaves the entry unchanged.
        map.put("youtube_disable_video_search", DEFAULT_URI);
        map.put("youtube_enable_restricted_mode", DEFAULT_URI);
        // Settings.Secure.CONTENT_URI is the platform secure-settings table; SettingsReader's
        // name=? selection and value projection match that table's name and value columns.
        map.put("disable_prime_photos", Settings.Secure.CONTENT_URI);
        map.put("disable_movie_trailers", Settings.Secure.CONTENT_URI);
        map.put("disable_web_browser", DEFAULT_URI);
        map.put("video_provides_restriction_mode", DEFAULT_URI);
        map.put("youtube_disable_video_search", DEFAULT_URI);
        map.put("youtube_enable_restricted_mode", DEFAULT_URI);
        map.put("home_card_rotation", DEFAULT_URI);
        map.put("clock_mode", DEFAULT_URI);
        map.put("comms_touch_features", DEFAULT_URI);
        map.put("connected_network_essid", DEFAULT_URI);
        map.put("disable_camera", DEFAULT_URI);
        map.put("camera_shutter_closed", DEFAULT_URI);
        map.put("night_mode_enabled", DEFAULT_URI);
        map.put("time_24", DEFAULT_URI);

        // Screen Controller settings
        map.put("Alexa.Display.ActivityInitiations.showAllActivityInitiations", DEFAULT_URI);
        map.put("Alexa.ScreenController.screenControllerPolicy", DEFAULT_URI);

        map.put("LauncherPersonalPhotoId", Settings.Secure.CONTENT_URI);
        map.put("LauncherCanUsePersonalPhoto", Settings.Secure.CONTENT_URI);
        map.put("webvideos_disable_video_search", Settings.Secure.CONTENT_URI);
        map.put("webvideos_enable_restricted_mode", Settings.Secure.CONTENT_URI);
        map.put("alexa_ww_privacy_mode_enabled", Settings.Secure.CONTENT_URI);
        map.put("user_setup_complete", Settings.Secure.CONTENT_URI);
        map.put("trusted_wifi_no_show", Settings.Secure.CONTENT_URI);
        // home_auto_cycle and home_cards are the only keys read from the Settings.Global table.
        map.put("home_auto_cycle", Settings.Global.CONTENT_URI);
        map.put("home_cards", Settings.Global.CONTENT_URI);
        map.put("force_ota_complete", Settings.Secure.CONTENT_URI);
        map.put("device_op_mode", DEFAULT_URI);
        map.put("active_account", DEFAULT_URI);
        map.put("freetime_lock_mode", DEFAULT_URI);
        map.put("accessibility_alexa_captioning_enabled", Settings.Secure.CONTENT_URI);
        map.put("accessibility_call_captioning_enabled", Settings.Secure.CONTENT_URI);
        map.put("messaging_touch", Settings.Secure.CONTENT_URI);
        map.put("launched_country", Settings.Secure.CONTENT_URI);
        map.put("to_be_launched_country", Settings.Secure.CONTENT_URI);
        map.put("dock_status", DEFAULT_URI);

        // Captioning related
        map.put("accessibility_alexa_captioning_position", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_font_scale", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_typeface", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_edge_type", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_window_color", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_foreground_color", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_background_color", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_edge_dx", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_edge_dy", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_edge_color", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_edge_radius", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_typeface_style", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_typeface_caps", Settings.Secure.CONTENT_URI);
        map.put("accessibility_alexa_captioning_text_size", Settings.Secure.CONTENT_URI);

        //MSS settings
        map.put("mode_switching_started", Settings.Secure.CONTENT_URI);
        map.put("mode_switching_failed", Settings.Secure.CONTENT_URI);
        map.put("mss_mode", Settings.Secure.CONTENT_URI);
        map.put("mss_deferred_mode", Settings.Secure.CONTENT_URI);
        map.put("mm_d", Settings.Secure.CONTENT_URI);

        // Multi-User Setup
        map.put("post_oobe_user_setup_incomplete_reason", Settings.Secure.CONTENT_URI);

        // Home Background
        map.put("home_background", ALEXA_URI);

        // multilingual settings
        map.put("multilingual_mode_locale", Settings.Secure.CONTENT_URI);
        // Under this policy system_locales stays on DEFAULT_URI, whereas StockAndroidUriMap sends
        // it to ALEXA_URI.
        map.put("system_locales", DEFAULT_URI);

        //Phone Call Handling
        map.put("can_draw_overlays", ALEXA_URI);
    }
}
