/*
 * Checks, under Robolectric, that the resources the app code depends on match how the code uses
 * them. For each layout, check finds the named ids and tags and their classes, inflating the
 * layout when every class it names can be loaded and otherwise comparing the compiled XML. pinned
 * and name compare the ids held in the resource holder classes with the resource names they must
 * carry. Further tests inflate the settings menus, read raw and asset files as text, and compare
 * styleable index constants with R. load resolves bare XML tag names the way the inflater does for
 * platform views.
 */
package com.amazon.ftv.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import app.screensaver.XmlResources;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import app.sound.SoundIds;
import app.ui.resources.ColorRes;
import app.ui.resources.DimenRes;
import app.ui.resources.IntegerResources;
import app.ui.resources.LayoutResources;
import app.ui.resources.ResourceIds;
import app.ui.resources.StringResources;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The resources the code reaches: every layout it names holds the views it looks up, of the types
 * it casts them to; the ids the code holds as numbers name the resources they stand for; the
 * menus, raw files and assets read as the code reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Namespace used to read android:id, android:tag and other android: attributes from compiled
     * layout XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * The class names below are the types the code casts views to; check compares each with the
     * element the layout declares.
     */
    private static final String VIEW = "android.view.View";
    private static final String GROUP = "android.view.ViewGroup";
    private static final String TEXT = "android.widget.TextView";
    private static final String IMAGE = "android.widget.ImageView";
    private static final String BUTTON = "android.widget.Button";
    private static final String PROGRESS = "android.widget.ProgressBar";
    private static final String RELATIVE = "android.widget.RelativeLayout";
    private static final String LINEAR = "android.widget.LinearLayout";
    private static final String CONSTRAINT = "androidx.constraintlayout.widget.ConstraintLayout";
    private static final String RECYCLER = "androidx.recyclerview.widget.RecyclerView";
    /**
     * Full class name, so load finds it directly without trying platform packages.
     */
    private static final String STEP = "com.amazon.ftv.screensaver.app.screensavers.basic.takeover.StepProgressView";
    /**
     * Prefix for the TV UI library view classes; it ends in a dot so that class simple names can
     * be appended.
     */
    private static final String TV = "com.amazon.tv.view.";

    /**
     * Application context whose resources, assets and inflater are used by every check.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        AppComponentReset.forget();
    }

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() throws Exception {
        // Each id or tag is followed by the class the code expects for that view.
        check(R.layout.activity_screensaver, R.id.fragment_container, GROUP);
        // String keys such as OVERLAY_FRAME are android:tag values, which check finds with
        // findViewWithTag rather than findViewById.
        check(R.layout.basic_screensaver_container, R.id.itemFrame, GROUP,
                R.id.error_state_indicator, "com.amazon.ftv.screensaver.app.ui.ErrorStateIndicatorView",
                "OVERLAY_FRAME", GROUP, "TOAST_FRAME", GROUP, "DATE_CLOCK_FRAME", GROUP,
                "DATE_CLOCK_WEATHER_GRADIENT", GROUP, "HINT_FRAME", GROUP, "CAPTION_FRAME", GROUP,
                "CAPTION_HINT_GRADIENT", GROUP, R.id.tv_settings_menu_screen, VIEW, R.id.tv_menu_view, VIEW,
                R.id.tv_header_view, TEXT, R.id.tv_menu_view_animator, "android.widget.ViewAnimator",
                R.id.loading_layout, RELATIVE, R.id.tv_menu_error_screen, CONSTRAINT,
                R.id.tv_menu_error_confirmation_button, BUTTON);
        // The caption providers call getLayoutTransition() on CAPTION_FRAME.
        assertTrue(attributes(R.layout.basic_screensaver_container, "CAPTION_FRAME", "animateLayoutChanges"));
        check(R.layout.basic_screensaver_date_clock_view, R.id.date_text, TEXT, R.id.clock_text, TEXT,
                R.id.date_and_clock_layout, RELATIVE);
        check(R.layout.basic_screensaver_hint_view, R.id.hint_text, TEXT);
        // Key 0 stands for the root element, so these layouts only need a root of the given type.
        check(R.layout.fullscreen_empty_view_placeholder, 0, GROUP);
        check(R.layout.toast_menu_indicator, 0, VIEW);
        check(R.layout.toast_personalization, 0, VIEW);
        check(R.layout.tv_menu_list_item, R.id.tv_menu_primary_title, TEXT, R.id.tv_menu_secondary_title, TEXT,
                R.id.tv_menu_check_mark, IMAGE);
        check(R.layout.fragment_screensaver_selection, R.id.screensaver_collection_recycler_view, RECYCLER);
        check(R.layout.collection_item, R.id.collection_name, TEXT, R.id.collection_item_count, TEXT,
                R.id.collection_is_current_screensaver, TEXT);
        // Both takeover overlay variants must offer the same ids with the same types, since the
        // same code binds either one.
        for (int layout : new int[] {R.layout.takeover_overlay, R.layout.takeover_overlay_side}) {
            check(layout, R.id.takeover_text_heading, TEXT, R.id.takeover_text_subheading, TEXT,
                    R.id.takeover_body, TEXT, R.id.action_hint_text, TEXT, R.id.takeover_error_message, TEXT,
                    R.id.takeover_progress_bar, PROGRESS, R.id.takeover_footer, TEXT,
                    R.id.takeover_negative_button, BUTTON, R.id.takeover_positive_button, BUTTON);
        }
        check(R.layout.takeover_overlay_single_button, R.id.takeover_text_heading, TEXT, R.id.takeover_body, TEXT,
                R.id.takeover_positive_button, BUTTON);

        // First-run screens; the loading dots are started as AnimationDrawables.
        View launch = check(R.layout.activity_oobe_launch_screensaver, R.id.your_photos_button, BUTTON,
                R.id.amazon_collection_button, BUTTON, R.id.your_photos_button_loading_dots, IMAGE,
                R.id.layout_background, VIEW);
        // check returns the inflated root here, since the code starts the dots' background as an
        // animation and needs an AnimationDrawable.
        assertTrue(launch.findViewById(R.id.your_photos_button_loading_dots).getBackground() instanceof AnimationDrawable);
        View selection = check(R.layout.activity_oobe_photos_collection_selection, R.id.loading_layout, CONSTRAINT,
                R.id.collection_selection_loading_dots, IMAGE, R.id.collection_selection_loading_text, TEXT,
                R.id.error_screen, CONSTRAINT, R.id.error_confirmation_button, BUTTON,
                R.id.oobe_collection_selection_recycler_view, RECYCLER, R.id.body, LINEAR);
        assertTrue(selection.findViewById(R.id.collection_selection_loading_dots).getBackground() instanceof AnimationDrawable);
        check(R.layout.activity_oobe_photos_collection_selection_error, R.id.try_again_button, BUTTON,
                R.id.skip_button, BUTTON);
        check(R.layout.activity_oobe_screensaver_set, R.id.description, TEXT, R.id.done_button, BUTTON,
                R.id.change_collection_button, BUTTON);
        check(R.layout.activity_oobe_amazon_photos_personalization, R.id.oobe_amazon_photos_personalization_root, GROUP,
                R.id.got_app_button, BUTTON, R.id.text_link_button, BUTTON, R.id.send_link_error_message_text, TEXT);
        check(R.layout.activity_oobe_amazon_photos_signin, R.id.done_button, BUTTON);
        check(R.layout.activity_oobe_alexa_app_send_again, R.id.done_button, BUTTON);
        check(R.layout.activity_oobe_alexa_app_personalization, R.id.got_it_button, BUTTON, R.id.send_again_button, BUTTON);

        // Takeover screens, each with its step progress row.
        check(R.layout.activity_add_photos_prompt, R.id.stepProgressView, STEP, R.id.next_button, VIEW,
                R.id.progress_bar, VIEW, R.id.phone_image, IMAGE, R.id.description_text_2, TEXT,
                R.id.description_text_3, TEXT);
        check(R.layout.activity_content_not_found, R.id.stepProgressView, STEP, R.id.chooser_heading, TEXT,
                R.id.now_button, VIEW, R.id.later_button, VIEW);
        check(R.layout.creating_your_screensaver, R.id.stepProgressView, STEP, R.id.create_screensaver_spinner, PROGRESS,
                R.id.error_state_container, RELATIVE, R.id.retry_button, BUTTON);
        check(R.layout.activity_download_app, R.id.stepProgressView, STEP, R.id.download_app_root, GROUP,
                R.id.default_download_app_text, TEXT, R.id.next_button, VIEW, R.id.next_button_spinner, VIEW,
                R.id.text_link_button, BUTTON, R.id.send_link_error_message_text, VIEW);
        check(R.layout.activity_incentive_campaign, R.id.stepProgressView, STEP, R.id.title_text, TEXT,
                R.id.default_download_app_text, TEXT, R.id.get_started_button, BUTTON, R.id.footer_line1_text, TEXT,
                R.id.footer_line2_text, TEXT, R.id.footer_line3_text, TEXT);
        check(R.layout.activity_screensaver_set, R.id.stepProgressView, STEP, R.id.title, TEXT, R.id.description, TEXT,
                R.id.done_button, BUTTON, R.id.screensaver_settings_button, BUTTON);
        check(R.layout.activity_setup_daily_memories, R.id.stepProgressView, STEP, R.id.next_button, VIEW);

        // Slides: sponsored, user photos, stock photos.
        View sponsored = check(R.layout.sponsored_content_screensaver_item, R.id.bg_image, IMAGE, R.id.bg_scrim, IMAGE,
                R.id.title, GROUP, R.id.action_hint_text, TEXT);
        // The title's layout params come from the parent passed to inflate, so this confirms they
        // support margins that the code can set.
        assertTrue(sponsored.findViewById(R.id.title).getLayoutParams() instanceof ViewGroup.MarginLayoutParams);
        check(R.layout.sponsored_content_screensaver_item_with_subtitle, R.id.bg_image, IMAGE, R.id.bg_scrim, IMAGE,
                R.id.title, GROUP, R.id.action_hint_text, TEXT, R.id.subtitle_container, VIEW, R.id.subtitle, TEXT,
                R.id.provider_container, GROUP);
        check(R.layout.sponsored_content_screensaver_item_image_title, 0, IMAGE);
        check(R.layout.sponsored_content_screensaver_item_text_title, 0, TEXT);
        check(R.layout.text_provider, 0, TEXT);
        check(R.layout.image_provider, 0, IMAGE);
        check(R.layout.usercontent_screensaver_item, 0, GROUP, R.id.user_photo_image, IMAGE, R.id.image_wrapper, GROUP);
        check(R.layout.userphoto_caption_view, 0, GROUP, R.id.collection_caption_text, TEXT, R.id.date_caption_text, TEXT);
        check(R.layout.stockphoto_screensaver_item, 0, GROUP, R.id.stock_photo_image, IMAGE, R.id.image_wrapper, GROUP);
        check(R.layout.stockphoto_caption_view, 0, GROUP, R.id.caption_text, TEXT);

        // TV UI library layouts, named through LayoutResources.
        check(LayoutResources.font_template, 0, VIEW);
        check(LayoutResources.wizard_container, 0, GROUP);
        check(LayoutResources.details_action_view, 0, TV + "GradientTextView");
        check(LayoutResources.details_menu_list_fragment, android.R.id.list, "android.widget.ListView",
                R.id.progress_view, TV + "ProgressView", R.id.progress_bar, VIEW, R.id.progress_filler, VIEW);
        check(LayoutResources.simple_mini_details_layout, 0, TV + "SimpleMiniDetailsView");
        // miniDetails expands into the alternating id and type pairs that check expects.
        check(LayoutResources.mini_details_layout, miniDetails());
    }

    /** What MiniDetailsView finds in mini_details_layout. */
    private static Object[] miniDetails() {
        // Groups ids by the class MiniDetailsView casts them to, and flattens them below.
        Map<String, int[]> byType = new HashMap<>();
        byType.put(TV + "FontableButton", new int[] {R.id.watch_from_start_button, R.id.watchlist_button,
                R.id.buy_episode_button, R.id.buy_season_button, R.id.play_movie_button, R.id.play_trailer_button,
                R.id.more_info_button, R.id.remove_from_list_button, R.id.more_ways_to_watch_button,
                R.id.start_slideshow_button, R.id.set_as_screen_saver_button, R.id.browse_album_music_button,
                R.id.browse_artist_music_button, R.id.play_album_music_button, R.id.shuffle_album_music_button,
                R.id.shuffle_all_music_button, R.id.play_all_music_button});
        byType.put(VIEW, new int[] {R.id.provider_button_0, R.id.provider_button_1, R.id.provider_button_2,
                R.id.provider_button_3, R.id.x_more_watch_button, R.id.subscribe_now, R.id.prerating_padding,
                R.id.app_rating_padding});
        byType.put(TV + "FontableTextView", new int[] {R.id.music_item_type, R.id.person_name_text,
                R.id.person_role_text, R.id.runtime_text, R.id.air_date_text, R.id.year_text, R.id.seasons_text,
                R.id.mini_detail_multi_languages, R.id.imdb_rating_view, R.id.num_reviews, R.id.title_text,
                R.id.app_rating_label, R.id.app_rating_text, R.id.app_release_date_label, R.id.app_release_date_text,
                R.id.watch_on_vevo, R.id.view_count, R.id.views, R.id.achievements_title, R.id.achievements_text,
                R.id.leaderboards_title, R.id.leaderboards_text, R.id.friends_title, R.id.friends_text});
        byType.put(TV + "ImageViewLTR", new int[] {R.id.rating_image, R.id.subtitle_image, R.id.imdb_logo,
                R.id.achievements_icon, R.id.leaderboards_icon, R.id.friends_icon});
        byType.put(TV + "MiniDescriptionTextView", new int[] {R.id.ellipsized_description_text, R.id.known_for_text});
        byType.put("android.widget.RatingBar", new int[] {R.id.rating_stars_view});
        byType.put(LINEAR, new int[] {R.id.num_review_group});
        byType.put(TEXT, new int[] {R.id.legalDisclaimer});
        // 0 marks the root, which must itself be a MiniDetailsView.
        byType.put(TV + "MiniDetailsView", new int[] {0});
        // HashMap iteration order is arbitrary, but check treats each pair on its own, so order
        // does not matter.
        Object[] pairs = new Object[0];
        for (Map.Entry<String, int[]> e : byType.entrySet()) {
            for (int id : e.getValue()) {
                // Grows the array by two slots for each id. For example, one type with ids a and b
                // yields {a, type, b, type}.
                pairs = Arrays.copyOf(pairs, pairs.length + 2);
                pairs[pairs.length - 2] = id;
                pairs[pairs.length - 1] = e.getKey();
            }
        }
        return pairs;
    }

    @Test
    public void idsTheCodeHoldsAsNumbersNameTheirResources() throws Exception {
        // Each field of the holder must carry the id of a resource whose type and entry name are
        // "layout" and the field's own name.
        pinned(LayoutResources.class, "layout", "details_action_view", "details_menu_list_fragment", "font_template",
                "mini_details_layout", "simple_mini_details_layout", "wizard_container");
        pinned(StringResources.class, "string", "add_to_watchlist", "air_date", "air_date_format",
                "carousel_unselected_item_scale", "key_label_first_back", "loading_watchlist", "mini_detail_known_for",
                "remove_from_recent", "remove_from_watchlist", "runtime_value_hour_short", "runtime_value_min_short",
                "runtime_value_sec_short", "runtime_value_whitespace");
        pinned(IntegerResources.class, "integer", "bread_crumb_animation_delay_ms", "click_down_duration_ms",
                "click_up_duration_ms");
        pinned(ColorRes.class, "color", "ux_shadow_color", "text_shimmer_dim_color", "ux_LowPriorityTextColor",
                "tv_cover_missing_image_bg", "cover_banner_title", "cover_banner_title_highlighted",
                "cover_banner_title_shadow", "details_page_menu_top_colors", "details_page_menu_bottom_colors");
        pinned(DimenRes.class, "dimen", "ux_shadow_dx", "ux_shadow_dy", "ux_shadow_radius",
                "fontable_button_shadow_padding_default", "fontable_button_shadow_padding_selected",
                "mini_detail_metadata_height", "mini_detail_description_line_height",
                "mini_detail_description_line_descent", "mini_detail_guillemet_margin", "detail_menu_icon_offset",
                "tombstone_height", "banner_left_padding", "banner_subtitle_text_shadow_size",
                "banner_subtitle_text_size", "banner_subtitle_text_top_padding",
                "banner_title_text_single_line_top_padding", "banner_title_text_size", "banner_title_text_top_padding",
                "banner_underlay_height", "cover_default_drop_shadow_width", "cover_default_drop_shadow_height",
                "cover_default_home_drop_shadow_width", "cover_default_home_drop_shadow_height",
                "cover_focused_drop_shadow_width");
        pinned(com.amazon.ftv.screensaver.provider.stockphoto.ViewIds.class, "id", "stock_photo_image",
                "image_wrapper", "caption_text", "item_name_tag_id");
        // The raw config id must name raw/default_config.
        pinned(XmlResources.class, "raw", "default_config");
        Resources res = context.getResources();
        // Sound ids are checked by full resource name, for example raw/e_menu_select_v7c for the
        // select sound.
        assertEquals("raw/e_menu_select_v7c", name(res, SoundIds.selectSoundId()));
        assertEquals("raw/e_menu_nav_forward_v6c", name(res, SoundIds.clickSoundId()));
        assertEquals("raw/e_menu_nav_backward_v6b", name(res, SoundIds.backSoundId()));
        assertEquals("raw/e_menu_nav_v6c", name(res, SoundIds.focusSoundId()));

        // CarouselLayout reads this string id as a float.
        TypedValue value = new TypedValue();
        // Resolving references with true follows any alias down to the final value, which must be
        // stored as a float.
        res.getValue(StringResources.carousel_unselected_item_scale, value, true);
        assertEquals(TypedValue.TYPE_FLOAT, value.type);

        // The styleable arrays come from R; each index constant must point at its own attribute.
        for (Field index : ResourceIds.class.getFields()) {
            String array = index.getName().split("_")[0];
            // int[] fields fail the type test first, so only index constants are checked. An index
            // is compared only when its array in ResourceIds equals the same-named array in R; a
            // null from styleable never matches.
            if (index.getType() == int.class
                    && Arrays.equals((int[]) ResourceIds.class.getField(array).get(null), styleable(array))) {
                // The assertion message is the field name, so a mismatch names the constant at
                // fault.
                assertEquals(index.getName(), R.styleable.class.getField(index.getName()).getInt(null), index.getInt(null));
            }
        }
    }

    @Test
    public void settingsMenusCarryTheItemsTheMenuCodeReads() {
        // MenuBuilder gives a real Menu for MenuInflater to fill, without an Activity.
        Menu menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(R.menu.tv_settings_menu, menu);
        // ScreensaverSettingsMenu builds its collection adapter from item 0's submenu.
        assertEquals(R.id.collection_item_marker, menu.getItem(0).getSubMenu().getItem(0).getItemId());
        for (int id : new int[] {R.id.start_time_button, R.id.start_time_5_minutes_button,
                R.id.start_time_10_minutes_button, R.id.start_time_15_minutes_button, R.id.start_time_never_button,
                R.id.screensaver_collection_button, R.id.speed_button, R.id.speed_fast_button,
                R.id.speed_medium_button, R.id.speed_slow_button, R.id.style_button, R.id.style_dissolve_button,
                R.id.style_panzoom_button, R.id.smart_caption_button, R.id.date_and_clock_button, R.id.shuffle_button,
                R.id.alexa_hints_button, R.id.display_info_button}) {
            // The failure message is the id's entry name, so a missing item is named in the
            // failure.
            assertNotNull(context.getResources().getResourceEntryName(id), menu.findItem(id));
        }
        Menu remote = new MenuBuilder(context);
        new MenuInflater(context).inflate(R.menu.remote_tv_settings_menu, remote);
        // The remote menu must keep the same first-item layout as the main settings menu.
        assertEquals(R.id.collection_item_marker, remote.getItem(0).getSubMenu().getItem(0).getItemId());
    }

    @Test
    public void bundledConfigurationsReadAsTheCodeReadsThem() throws Exception {
        JSONObject config = new JSONObject(read(context.getResources().openRawResource(R.raw.default_config)));
        // Only Treatment1 is read here, and it must ask for at least one ad per group.
        assertTrue(config.getJSONObject("Treatment1").getInt("NumOfAdPerGroup") > 0);
        assertNotNull(new JSONObject(read(context.getAssets().open("dimensionValidatorDefaultConfiguration.json")))
                .getJSONObject("dimensionRegexMap"));
        assertEquals("amazonCollection-default", new JSONObject(read(context.getAssets().open("defaultFactoryCollections.json")))
                .getJSONArray("collections").getJSONObject(0).getString("id"));
        assertNotNull(new JSONObject(read(context.getAssets().open("defaultFactoryCollectionItems.json"))).getJSONArray("items"));
        assertEquals("AMAZON_COLLECTION", new JSONObject(read(context.getAssets().open("collections_en_US_v3.json")))
                .getJSONArray("contents").getJSONObject(0).getString("key"));
        for (String name : new String[] {"samplingRateDefaultConfiguration.json", "defaultConfiguration.json"}) {
            // These are parsed only to show they are well-formed JSON objects; the JSONObject
            // constructor throws on bad input.
            new JSONObject(read(context.getAssets().open(name)));
        }
        // A sound resource read as text must begin with the RIFF header of a WAV file.
        assertTrue(read(context.getResources().openRawResource(SoundIds.selectSoundId())).startsWith("RIFF"));
    }

    /**
     * Checks one layout. Keys are view ids (0 for the root) or tags, each followed by the class the
     * code casts it to. When every class the layout names is in the build the layout is inflated and
     * the views are checked; otherwise the compiled layout XML is checked for the same ids, tags and
     * classes. Returns the inflated root, or null.
     */
    private View check(int layout, Object... keysAndTypes) throws Exception {
        // Maps key 0 to the root element's class, and each id or android:tag to its element's
        // class. Elements without an id or tag all land under -1 or null, which no caller asks
        // for.
        Map<Object, String> tags = new HashMap<>();
        // Becomes false as soon as any element names a class that load cannot find; such a layout
        // is then checked from its XML only.
        boolean loadable = true;
        try (XmlResourceParser parser = context.getResources().getLayout(layout)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                loadable &= load(tag) != null;
                // putIfAbsent keeps the first start tag, which is the root, under key 0.
                tags.putIfAbsent(0, tag);
                // getAttributeResourceValue returns the id as a number, so it matches the R.id
                // keys the callers pass.
                tags.put(parser.getAttributeResourceValue(ANDROID, "id", -1), tag);
                tags.put(parser.getAttributeValue(ANDROID, "tag"), tag);
            }
        }
        String name = context.getResources().getResourceEntryName(layout);
        // Inflated with a FrameLayout parent but not attached, so children receive real layout
        // params while the root stays unattached.
        View root = loadable
                ? LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false) : null;
        for (int i = 0; i < keysAndTypes.length; i += 2) {
            Object key = keysAndTypes[i];
            String type = (String) keysAndTypes[i + 1];
            // Builds the failure label from the layout name plus the id's entry name, or the tag,
            // or 0 for the root.
            String what = name + " " + (key instanceof Integer && (Integer) key != 0
                    ? context.getResources().getResourceEntryName((Integer) key) : key);
            String tag = tags.get(key);
            // Every key must occur in the XML, whether or not the layout could be inflated.
            assertNotNull(what + " missing", tag);
            if (root != null) {
                // Key 0 takes the root; other Integer keys are ids, and String keys are tags.
                View view = (Integer.valueOf(0).equals(key)) ? root
                        : key instanceof Integer ? root.findViewById((Integer) key) : root.findViewWithTag(key);
                // isInstance of null is false, so a view that is not found also fails here.
                assertTrue(what + " is " + view, load(type).isInstance(view));
            } else if (load(type) != null && load(tag) != null) {
                // Without inflation, the declared class must be the expected type or a subclass of
                // it.
                assertTrue(what + " is " + tag, load(type).isAssignableFrom(load(tag)));
            } else {
                // When either class cannot be loaded, the declared and expected names must match
                // exactly.
                assertEquals(what, type, tag);
            }
        }
        // Null whenever the layout could not be inflated, so callers that use the result must pass
        // loadable layouts.
        return root;
    }

    /** The value of a boolean android: attribute on the element with the given tag. */
    private boolean attributes(int layout, String tag, String attribute) throws Exception {
        // Walks start tags until one carries the given android:tag and reads its boolean
        // attribute, defaulting to false. If no element has the tag, the result is also false.
        try (XmlResourceParser parser = context.getResources().getLayout(layout)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && tag.equals(parser.getAttributeValue(ANDROID, "tag"))) {
                    return parser.getAttributeBooleanValue(ANDROID, attribute, false);
                }
            }
        }
        return false;
    }

    private Class<?> load(String tag) {
        // A bare tag such as TextView is tried in the platform packages in order; a dotted tag is
        // used as given.
        String[] names = tag.contains(".") ? new String[] {tag}
                : new String[] {"android.widget." + tag, "android.view." + tag, "android.webkit." + tag};
        for (String candidate : names) {
            try {
                // initialize is false, so looking a class up does not run its static initialisers.
                return Class.forName(candidate, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // Null means no candidate exists in the test class path, which makes the layout
        // uninflatable for check.
        return null;
    }

    /**
     * Fails on the first field whose id does not resolve to type/field, naming holder and field in
     * the message.
     */
    private void pinned(Class<?> holder, String type, String... fields) throws Exception {
        for (String field : fields) {
            assertEquals(holder.getSimpleName() + "." + field, type + "/" + field,
                    name(context.getResources(), holder.getField(field).getInt(null)));
        }
    }

    private static String name(Resources res, int id) {
        // Joins type and entry name, for example raw/default_config, in the same form pinned and
        // the sound checks compare against.
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }

    private static int[] styleable(String array) {
        try {
            // Looks up a styleable array in R by name; a missing name yields null, which then
            // never matches in the index loop.
            return (int[]) R.styleable.class.getField(array).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static String read(InputStream in) {
        // The \A delimiter returns the whole stream as one token, and ISO-8859-1 maps each byte to
        // one char, so binary files such as the WAV sound still read. An empty stream gives "".
        try (Scanner scanner = new Scanner(in, StandardCharsets.ISO_8859_1.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
