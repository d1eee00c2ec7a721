/*
 * Shows the takeover page that prompts the viewer to get the mobile app, lets them ask for a link
 * sent to a phone number, and moves on when Next is pressed. onCreate sets up the view model,
 * metrics, timer and settings. It then builds the phone-number form in refreshProgress and the
 * buttons and LiveData observers in setUpViews, and finally passes the collection extras to the
 * view model. The view model drives the screen through LiveData: navigation values start the next
 * activity, the sending flag disables the buttons and shows a spinner, and send results toggle the
 * error text and the button label. On a fresh start a reminder is scheduled unless settings say
 * one was already sent, and it is cancelled in onDestroy.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.tv.view.input.FieldValidator;
import com.amazon.tv.view.input.InputField;
import com.amazon.tv.view.input.InputWizard;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricTimer;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.DeviceEnvironment;

import org.apache.commons.lang3.StringUtils;

public class DownloadAppActivity extends TakeoverBaseActivity {

    /**
     * Extra keys shared by createIntent, showDownloadText, onCreate and createViewEvent.
     */
    private static final String KEY_COLLECTION_TYPE = "collection_type";
    private static final String KEY_COLLECTION_ID = "collection_id";
    private static final String KEY_COLLECTION_NAME = "collection_name";
    private static final String KEY_IS_EMPTY_STATE_MODE = "is_empty_state_mode";

    private Button textLinkButton;
    private View sendLinkErrorText;
    private View nextButton;
    private View nextButtonSpinner;
    private DownloadAppViewModel downloadAppViewModel;
    private ReminderEmailSender linkSender;
    private DeviceEnvironment systemUtil;
    private ComponentMetrics takeoverMetrics;
    private InputWizard inputForm;
    private InputField phoneField;
    private SettingsPreferences screensaverSettings;
    /**
     * Started in onResume and stopped by the Next click, so it measures time on the page under
     * DownloadAppNextClicked.
     */
    private MetricTimer downloadAppTracker;

    /**
     * The collection type is stored by its enum name. Id and name are stored only for GROUP and
     * ALBUM, so for DAILY_MEMORIES those extras are absent and read back as null.
     */
    public static Intent createIntent(
            Context context,
            CollectionType collectionType,
            String collectionId,
            String collectionName,
            boolean isEmptyStateMode) {
        Intent intent = new Intent(context, DownloadAppActivity.class);
        intent.putExtra(KEY_COLLECTION_TYPE, collectionType.name());
        if (collectionType == CollectionType.GROUP || collectionType == CollectionType.ALBUM) {
            intent.putExtra(KEY_COLLECTION_ID, collectionId);
            intent.putExtra(KEY_COLLECTION_NAME, collectionName);
        }
        intent.putExtra(KEY_IS_EMPTY_STATE_MODE, isEmptyStateMode);
        return intent;
    }

    @Override
    protected String getPageName() {
        return "DownloadApp";
    }

    /**
     * Builds an input wizard over the root layout with a single phone field and a validator that
     * rejects blank text. The link button opens this form, and the phone-number observer writes
     * into phoneField.
     */
    private void refreshProgress() {
        ViewGroup rootLayout = findViewById(R.id.download_app_root);
        inputForm = new InputWizard(rootLayout, this);
        inputForm.setValidator(
                new FieldValidator() {
                    @Override
                    public InputField getFirstInvalidField() {
                        return null;
                    }

                    @Override
                    public boolean isFieldValid(InputField inputField) {
                        // Whitespace-only text is invalid, and StringUtils.isBlank also treats
                        // null as blank.
                        return !StringUtils.isBlank(inputField.getText());
                    }

                    @Override
                    public String getFieldError(InputField inputField) {
                        return getString(R.string.adrive_gallery_upsell_validation);
                    }

                    // Hands the entered number to the view model and reports completion right
                    // away, whatever the view model does with it.
                    @Override
                    public boolean isComplete() {
                        downloadAppViewModel.savePhoneNumber(phoneField.getText());
                        return true;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public String getFormError() {
                        return getString(R.string.adrive_gallery_upsell_error);
                    }
                });
        inputForm.setNextLabel(getString(R.string.adrive_gallery_upsell_keyboard_send));

        phoneField = new InputField(6);
        phoneField.setHint(getString(R.string.adrive_gallery_upsell_phone_hint));
        phoneField.setLabel(getString(R.string.adrive_gallery_upsell_get_link));

        // The phone field is the form's only field, so it serves as the root.
        inputForm.setRootField(phoneField);
    }

    /**
     * DAILY_MEMORIES gets its own text. Every other type, including a missing type extra, gets the
     * new text with extra line spacing.
     */
    private void showDownloadText(){
        TextView downloadText = findViewById(R.id.default_download_app_text);

        if (CollectionType.DAILY_MEMORIES.name().equals(getIntent().getStringExtra(KEY_COLLECTION_TYPE))) {
            downloadText.setText(getString(R.string.adrive_gallery_screensaver_takeover_download_app_memories_text));
        }
        else {
            downloadText.setText(R.string.adrive_gallery_screensaver_takeover_download_app_new_text);
            // With a multiplier of 1, each line's height grows by exactly the dimension's pixel
            // size.
            downloadText.setLineSpacing(
                    getResources()
                            .getDimensionPixelSize(
                                    R.dimen.screensaver_take_over_download_app_text_view_margin_top), 1);
        }
    }

    private void setUpViews() {
        nextButton = findViewById(R.id.next_button);
        nextButtonSpinner = findViewById(R.id.next_button_spinner);
        textLinkButton = findViewById(R.id.text_link_button);
        sendLinkErrorText = findViewById(R.id.send_link_error_message_text);

        nextButton.setOnClickListener(
                view -> {
                    // The timer is stopped first so the time spent on the page is recorded before
                    // the page is left.
                    downloadAppTracker.stop();
                    MetricsEvent nextButtonClick = new MetricsEvent();
                    nextButtonClick.setPageName(getPageName());
                    nextButtonClick.addMetric(ScreensaverMetric.ScreensaverOnboardingNext, 1);
                    this.getMetrics().record(nextButtonClick, RecordingType.CUSTOMER);
                    screensaverSettings.recordTakeoverResponse(0);
                    // This does not start an activity itself; the view model emits the target
                    // through getNavigation, which is observed below.
                    downloadAppViewModel.navigateNext();
                });

        textLinkButton.setOnClickListener(
                view -> {
                    MetricsEvent getLinkClick = new MetricsEvent();
                    getLinkClick.addMetric(ScreensaverMetric.ShowTextMeLinkButtonClicked, 1);
                    getLinkClick.setPageName(getPageName());
                    takeoverMetrics.record(getLinkClick, RecordingType.CUSTOMER);

                    // Opens the phone-number form built in refreshProgress.
                    inputForm.showFirstField();
                });
        // The page opens with focus on Next.
        nextButton.requestFocus();
        showDownloadText();
        downloadAppViewModel
                .getNavigation()
                .observe(
                        this,
                        navigation -> {
                            // Each navigation value pairs an activity class with an optional
                            // extras bundle.
                            Intent intent = new Intent(this, navigation.first);
                            if (navigation.second != null) {
                                intent.putExtras(navigation.second);
                            }
                            startActivity(intent);
                        });
        downloadAppViewModel
                .getSending()
                .observe(
                        this,
                        sending -> {
                            // While a send is in flight, both buttons are disabled so no second
                            // send or navigation can start.
                            nextButton.setEnabled(!sending);
                            textLinkButton.setEnabled(!sending);
                            nextButtonSpinner.setVisibility(sending ? View.VISIBLE : View.GONE);
                        });
        downloadAppViewModel
                .getSendFailed()
                .observe(
                        this,
                        sendFailed -> {
                            sendLinkErrorText.setVisibility(sendFailed ? View.VISIBLE : View.GONE);
                            // After a successful send, focus goes back to Next and the link button
                            // changes to its resend label.
                            if (!sendFailed) {
                                nextButton.requestFocus();
                                textLinkButton.setText(
                                        R.string.adrive_gallery_send_app_link_phone_resend_button_text);
                            }
                        });
        downloadAppViewModel.getPhoneNumber()
                .observe(
                        this,
                        phoneNumber -> {
                            // Fills the phone field with the number held by the view model once it
                            // is available.
                            phoneField.setInitialText(phoneNumber);
                        });
    }

    @Override
    public void onBackPressed() {
        // The dismiss metric is recorded before the default back handling runs.
        MetricsEvent backButtonClick = new MetricsEvent();
        backButtonClick.addMetric(ScreensaverMetric.ScreensaverOnboardingDismiss, 1);
        backButtonClick.setPageName(getPageName());
        this.getMetrics().record(backButtonClick, RecordingType.CUSTOMER);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_app);
        // ViewModelProviders returns the same view model across configuration changes, so its
        // state survives recreation.
        downloadAppViewModel = ViewModelProviders.of(this).get(DownloadAppViewModel.class);
        systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
        takeoverMetrics =
                new ComponentMetrics(
                        "Takeover",
                        ScreensaverApplication.getComponent().getMetricRecorder());
        screensaverSettings = ScreensaverApplication.getComponent().getSettingsPreferences();
        downloadAppTracker =
                new MetricTimer(
                        ScreensaverApplication.getComponent().getMetricRecorder(),
                        systemUtil,
                        "Takeover",
                        getPageName(),
                        ScreensaverMetric.DownloadAppNextClicked,
                        true);
        // refreshProgress must run before setUpViews, because the link button and the phone-number
        // observer use inputForm and phoneField.
        refreshProgress();
        setUpViews();
        downloadAppViewModel.setCollectionDetails(
                getIntent().getStringExtra(KEY_COLLECTION_TYPE),
                getIntent().getStringExtra(KEY_COLLECTION_ID),
                getIntent().getStringExtra(KEY_COLLECTION_NAME));
        // savedInstanceState is null only on first creation, so a recreated activity does not
        // schedule another reminder.
        if (savedInstanceState == null && !screensaverSettings.hasSentDownloadAppReminder()) {
            linkSender =
                    new ReminderEmailSender(
                            getLogger2(),
                            ScreensaverApplication.getComponent().getPowerManager(),
                            ScreensaverApplication.getComponent().getCdClient(),
                            ScreensaverApplication.getComponent().getMetricRecorder(),
                            ScreensaverApplication.getComponent().getPandaClient());
            linkSender.scheduleReminder();
        }
    }

    @Override
    protected void onDestroy() {
        // linkSender is null when no reminder was scheduled in onCreate.
        if (linkSender != null) {
            linkSender.cancelReminder();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer starts each time the page returns to the foreground.
        downloadAppTracker.start();
    }

    @Override
    protected TakeoverStep getCurrentStep() {
        return TakeoverStep.DOWNLOAD_APP;
    }

    @Override
    protected MetricsEvent createViewEvent() {
        MetricsEvent pageView = new MetricsEvent();
        pageView.addMetric(ScreensaverMetric.ScreensaverOnboardingView, 1);
        // Launches in empty-state mode are tagged so their page views can be counted separately.
        if (getIntent().getBooleanExtra(KEY_IS_EMPTY_STATE_MODE, false)) {
            pageView.setTagName("EmptyScreensaver");
        }
        pageView.setPageName(getPageName());
        return pageView;
    }
}
