/*
 * Shows a full-screen campaign page whose title, body, button and three footer lines all come from
 * string extras on the launching intent. Pressing the button records a click metric tagged with
 * the campaign, then opens the download-app page for daily memories. The empty-state flag is
 * passed from this page's intent to the next page.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public class IncentiveCampaignActivity extends TakeoverBaseActivity {

    private static final String KEY_CAMPAIGN_TAG = "campaign_tag";
    private static final String KEY_IS_EMPTY_STATE_MODE = "is_empty_state_mode";

    private String campaignTag;

    /**
     * Only the empty-state flag is set here. onCreate reads the text extras and the campaign tag
     * under their own keys, and any that are absent come back as null.
     */
    public static Intent createIntent(
            Context context, boolean isEmptyStateMode) {
        Intent intent = new Intent(context, IncentiveCampaignActivity.class);
        intent.putExtra(KEY_IS_EMPTY_STATE_MODE, isEmptyStateMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incentive_campaign);

        // The tag is read once so the click metric can carry it.
        this.campaignTag = getIntent().getStringExtra(KEY_CAMPAIGN_TAG);

        TextView title = findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("fullscreen_campaign_title_text"));

        TextView bodyText = findViewById(R.id.default_download_app_text);
        bodyText.setText(getIntent().getStringExtra("fullscreen_campaign_body_text"));

        Button getStartedText = findViewById(R.id.get_started_button);
        getStartedText.setText(getIntent().getStringExtra("fullscreen_campaign_button_text"));

        TextView footer1Text = findViewById(R.id.footer_line1_text);
        footer1Text.setText(getIntent().getStringExtra("fullscreen_campaign_footer1_text"));

        TextView footer2Text = findViewById(R.id.footer_line2_text);
        footer2Text.setText(getIntent().getStringExtra("fullscreen_campaign_footer2_text"));

        TextView footer3Text = findViewById(R.id.footer_line3_text);
        footer3Text.setText(getIntent().getStringExtra("fullscreen_campaign_footer3_text"));

        findViewById(R.id.get_started_button).setOnClickListener(view -> {
            MetricsEvent nextButtonClick = new MetricsEvent();
            nextButtonClick.addMetric(ScreensaverMetric.ScreensaverIncentiveClick, 1);
            nextButtonClick.setTagName(campaignTag);
            nextButtonClick.setPageName(getPageName());
            this.getMetrics().record(nextButtonClick, RecordingType.CUSTOMER);

            // Id and name are null because createIntent leaves them out for DAILY_MEMORIES anyway.
            startActivity(
                    DownloadAppActivity.createIntent(
                            getBaseContext(),
                            CollectionType.DAILY_MEMORIES,
                            null,
                            null,
                            getIntent().getBooleanExtra(KEY_IS_EMPTY_STATE_MODE, false)));

        });
    }

    @Override
    protected String getPageName() {
        return "ScreensaverIncentiveDetail";
    }

    @Override
    protected TakeoverStep getCurrentStep() {
        return null;
    }

}
