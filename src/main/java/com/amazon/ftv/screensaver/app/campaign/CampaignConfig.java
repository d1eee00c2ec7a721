/*
 * Parses a campaign's settings out of a JSON object once, in the constructor, into final fields
 * that plain getters expose afterwards. Every key is read with getString or getLong, so each key
 * named in the constructor must be present. The two dates are parsed with the yyyy-MM-dd pattern
 * by a formatter taken from the application component. isActive checks a given date against those
 * parsed dates. getRemoteConfigArn is a static helper that returns a fixed string and uses no
 * parsed data.
 */
package com.amazon.ftv.screensaver.app.campaign;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.time.DateFormatter;

import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable campaign settings read from a JSONObject. Any JSONException thrown while reading, or a ParseException from
 * a date, is rethrown as IllegalArgumentException, so no partially filled config is ever returned.
 */
public class CampaignConfig {
    private final String campaignId;
    private final String campaignTag;
    /**
     * Held in milliseconds: the JSON value is in minutes and is converted once at construction.
     */
    private final long refreshIntervalMillis;
    /**
     * Both bounds come from date-only strings and are compared by isActive as full Date instants.
     */
    private final Date campaignStartDate;
    private final Date campaignEndDate;
    private final String takeoverTitle;
    private final String takeoverBody;
    private final String takeoverNegativeResponse;
    private final String takeoverPositiveResponse;
    private final String takeoverFooter;
    private final String fullscreenTitle;
    private final String fullscreenBody;
    private final String fullscreenButtonText;
    private final String fullscreenFooter1;
    private final String fullscreenFooter2;
    private final String fullscreenFooter3;

    /**
     * Keys are read in the order written, so the first missing or mistyped key stops construction.
     * A ParseException from either date is wrapped by the inner catch. A JSONException from any
     * read, including the reads inside the inner try, passes through that catch and is wrapped by
     * the outer one.
     */
    public CampaignConfig(JSONObject data) {
        try {
            this.campaignId = data.getString("campaign_id");
            this.campaignTag = data.getString("campaign_tag");
            // For example, config_refresh_interval_mins of 30 becomes 1,800,000 ms. For huge
            // values TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
            this.refreshIntervalMillis = TimeUnit.MINUTES.toMillis(data.getLong("config_refresh_interval_mins"));
            // The formatter comes from the application-wide component, so building a config
            // depends on that component being reachable at this point.
            DateFormatter dateFormatter = ScreensaverApplication.getComponent().getDateFormatter();
            try {
                this.campaignStartDate = dateFormatter.parseDate(data.getString("campaign_start_date"), "yyyy-MM-dd");
                this.campaignEndDate = dateFormatter.parseDate(data.getString("campaign_end_date"), "yyyy-MM-dd");
                this.takeoverTitle = data.getString("campaign_takeover_overlay_title");
                this.takeoverBody = data.getString("campaign_takeover_overlay_body");
                this.takeoverNegativeResponse = data.getString("campaign_takeover_overlay_negative_response");
                this.takeoverPositiveResponse = data.getString("campaign_takeover_overlay_positive_response");
                this.takeoverFooter = data.getString("campaign_takeover_overlay_footer");
                // The layout value is read but not stored; the call still makes construction fail
                // when the key is absent.
                data.getString("campaign_takeover_overlay_layout");
                this.fullscreenTitle = data.getString("campaign_fullscreen_title");
                this.fullscreenBody = data.getString("campaign_fullscreen_body");
                this.fullscreenButtonText = data.getString("campaign_fullscreen_button_text");
                this.fullscreenFooter1 = data.getString("campaign_fullscreen_footer_1");
                this.fullscreenFooter2 = data.getString("campaign_fullscreen_footer_2");
                this.fullscreenFooter3 = data.getString("campaign_fullscreen_footer_3");
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String fullscreenBody() {
        return this.fullscreenBody;
    }

    public String fullscreenButtonText() {
        return this.fullscreenButtonText;
    }

    public String fullscreenFooter1() {
        return this.fullscreenFooter1;
    }

    public String fullscreenFooter2() {
        return this.fullscreenFooter2;
    }

    public String fullscreenFooter3() {
        return this.fullscreenFooter3;
    }

    public String fullscreenTitle() {
        return this.fullscreenTitle;
    }

    public String campaignId() {
        return this.campaignId;
    }

    public String takeoverBody() {
        return this.takeoverBody;
    }

    public String takeoverFooter() {
        return this.takeoverFooter;
    }

    public String takeoverNegativeResponse() {
        return this.takeoverNegativeResponse;
    }

    public String takeoverPositiveResponse() {
        return this.takeoverPositiveResponse;
    }

    public String takeoverTitle() {
        return this.takeoverTitle;
    }

    public long refreshIntervalMillis() {
        return this.refreshIntervalMillis;
    }

    public String campaignTag() {
        return this.campaignTag;
    }

    /**
     * Both bounds are inclusive: a reference equal to the start or end instant counts as active,
     * and one a millisecond after the end does not. A null reference throws NullPointerException
     * from compareTo.
     */
    public boolean isActive(Date referenceDate) {
        return referenceDate.compareTo(this.campaignStartDate) >= 0 && referenceDate.compareTo(this.campaignEndDate) <= 0;
    }

    /**
     * Static and independent of any instance, so it can be called before a config has been parsed.
     */
    public static String getRemoteConfigArn() {
        return "arn:aws:remote-config:us-west-2:ACCOUNT_ID:appConfig:APP_CONFIG_ID";
    }
}
