/*
 * Runs a screen that offers a Got app button and a text-link flow. In that flow the user types a
 * phone number into an on-screen input wizard, which asks the view model to send an SMS. onCreate
 * fetches the view model and the "restoreAction" extra, builds the wizard and phone field, binds
 * the buttons, then subscribes to four LiveData streams. These are navigation, a loading flag that
 * disables both buttons, an error flag that reports the send result, and a title used as the
 * field's initial text. Button handlers and observers share the view fields assigned in
 * setupWizard and setupButtons, and the recorded metrics carry this screen's page name.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel.AmazonPhotosPersonalizationViewModel;
import com.amazon.tv.view.input.FieldValidator;
import com.amazon.tv.view.input.InputField;
import com.amazon.tv.view.input.InputWizard;

import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import org.apache.commons.lang3.StringUtils;

public final class OOBEAmazonPhotosPersonalizationActivity extends OobeActivity {
    private final String screenName = "AmazonPhotosOnboarding";
    private String restoreAction;
    private Button gotAppButton;
    private Button textLinkButton;
    private TextView errorMessageView;
    private InputField phoneField;
    private InputWizard wizardView;
    private AmazonPhotosPersonalizationViewModel viewModel;

    private void setupWizard() {
        // The wizard attaches to the layout's root group, so setContentView must already have run.
        wizardView = new InputWizard((ViewGroup) findViewById(R.id.oobe_amazon_photos_personalization_root), this);
        if (wizardView != null) {
            // These validator hooks are called by the wizard: field validity, the form and field
            // error texts, and the completion step that triggers the send.
            wizardView.setValidator(new FieldValidator() {
                @Override
                public boolean isFieldValid(InputField wizardField) {
                    // A field counts as valid when its text is not blank.
                    return !StringUtils.isBlank(wizardField.getText());
                }

                @Override
                public InputField getFirstInvalidField() {
                    return null;
                }

                @Override
                public String getFormError() {
                    // Form-level error text, separate from the per-field validation text below.
                    String string = getString(R.string.adrive_gallery_oobe_amazon_photos_personalization_text_link_error);
                    return string;
                }

                @Override
                public String getFieldError(InputField wizardField) {
                    // The same validation text is returned for every field, whichever field is
                    // passed in.
                    String string = getString(R.string.adrive_gallery_oobe_amazon_photos_personalization_text_link_validation);
                    return string;
                }

                @Override
                public boolean isComplete() {
                    if (viewModel != null) {
                        // Hands the phone field's text to the view model, or null if the field was
                        // never built. Completion is always reported, and the send result arrives
                        // later through the error flag.
                        viewModel.sendSms(phoneField != null ? phoneField.getText() : null);
                    }
                    return true;
                }

                @Override
                public void onComplete() {
                    // Records a keypad-back metric and returns focus to the text link button
                    MetricsEvent event = new MetricsEvent();
                    event.addMetric(ScreensaverMetric.ScreensaverOOBEKeypadBack, 1);
                    event.setPageName(getPageName());
                    getMetricsHelper().record(event, RecordingType.CUSTOMER);
                    if (textLinkButton != null) {
                        textLinkButton.requestFocus();
                    }
                }
            });
        }
        if (wizardView != null) {
            // Labels the wizard's next action as a send.
            wizardView.setNextLabel(getString(R.string.adrive_gallery_upsell_keyboard_send));
        }
        // The validator reads phoneField only when its callbacks run, so creating the field after
        // the validator is set leaves those callbacks working.
        phoneField = new InputField(6);
        if (phoneField != null) {
            phoneField.setHint(getString(R.string.adrive_gallery_oobe_amazon_photos_personalization_text_link_phone_hint));
        }
        if (phoneField != null) {
            phoneField.setLabel(getString(R.string.adrive_gallery_oobe_amazon_photos_personalization_text_link_label));
        }
        if (wizardView != null) {
            // Makes the phone field the wizard's root field.
            wizardView.setRootField(phoneField);
        }
    }

    /**
     * Looks up both buttons and the error text, focuses Got app, and installs click handlers; each
     * step is skipped if its view is missing from the layout.
     */
    private void setupButtons() {
        this.gotAppButton = (Button) findViewById(R.id.got_app_button);
        this.textLinkButton = (Button) findViewById(R.id.text_link_button);
        this.errorMessageView = (TextView) findViewById(R.id.send_link_error_message_text);
        if (gotAppButton != null) {
            gotAppButton.requestFocus();
        }
        if (gotAppButton != null) {
            gotAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent("Done");
                    if (viewModel != null) {
                        // What happens after this click is left to the view model; any resulting
                        // screen change comes back through the navigation events observed below.
                        viewModel.onSignInClicked(restoreAction);
                    }
                }
            });
        }
        if (textLinkButton != null) {
            textLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent("TextLink");
                    if (wizardView != null) {
                        // Opens the phone-number wizard; the SMS is requested only once the wizard
                        // completes.
                        wizardView.showFirstField();
                    }
                }
            });
        }
    }

    private void observeViewModel() {
        if (viewModel != null) {
            LiveData<Pair<Class<? extends Activity>, Bundle>> navigationEvents = viewModel.getNavigationEvents();
            if (navigationEvents != null) {
                navigationEvents.observe(this, new Observer<Pair<Class<? extends Activity>, Bundle>>() {
                    @Override
                    public void onChanged(Pair<Class<? extends Activity>, Bundle> navigationEvent) {
                        // The pair's first item is the activity class to launch and the second an
                        // optional bundle of extras; this screen stays on the stack.
                        Intent intent = new Intent(OOBEAmazonPhotosPersonalizationActivity.this, navigationEvent.first);
                        if (navigationEvent.second != null) {
                            intent.putExtras(navigationEvent.second);
                        }
                        startActivity(intent);
                    }
                });
            }
        }
        if (viewModel != null) {
            LiveData<Boolean> loadingFlag = viewModel.getLoadingFlag();
            if (loadingFlag != null) {
                loadingFlag.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLoading) {
                        if (gotAppButton != null) {
                            // While the flag is true both buttons are disabled; a later false
                            // enables them again.
                            gotAppButton.setEnabled(!isLoading);
                        }
                        if (textLinkButton != null) {
                            textLinkButton.setEnabled(!isLoading);
                        }
                    }
                });
            }
        }
        if (viewModel != null) {
            LiveData<Boolean> errorFlagLiveData = viewModel.getErrorFlag();
            if (errorFlagLiveData != null) {
                errorFlagLiveData.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean didFail) {
                        // A true value logs LinkNotSent, shows the error text and leaves focus on
                        // the text link button with its label unchanged. A false value logs
                        // LinkSent, hides the error, moves focus on to Got app and relabels the
                        // text link as sent.
                        logEvent(didFail ? "LinkNotSent" : "LinkSent");
                        if (errorMessageView != null) {
                            errorMessageView.setVisibility(didFail ? View.VISIBLE : View.GONE);
                        }
                        if (textLinkButton != null) {
                            // Focus goes to the text link first and is then taken over by Got app
                            // on success, so where focus ends up depends on the result.
                            textLinkButton.requestFocus();
                        }
                        if (!didFail) {
                            if (gotAppButton != null) {
                                gotAppButton.requestFocus();
                            }
                            if (textLinkButton != null) {
                                textLinkButton.setText(R.string.adrive_gallery_oobe_amazon_photos_personalization_text_link_sent);
                            }
                        }
                    }
                });
            }
        }
        if (viewModel != null) {
            LiveData<String> photosTitle = viewModel.getPhotosTitle();
            if (photosTitle != null) {
                photosTitle.observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String title) {
                        if (phoneField != null) {
                            // Each new title value replaces the phone field's initial text.
                            phoneField.setInitialText(title);
                        }
                    }
                });
            }
        }
    }

    /**
     * Records one text-link count as a customer metric, tagged with the given result name and this
     * page's name.
     */
    private void logEvent(String eventName) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ScreensaverOOBETextLink, 1);
        event.setPageName(getPageName());
        event.setTagName(eventName);
        getMetricsHelper().record(event, RecordingType.CUSTOMER);
    }

    @Override
    public String getPageName() {
        return screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oobe_amazon_photos_personalization);

        this.viewModel = ViewModelProviders.of(OOBEAmazonPhotosPersonalizationActivity.this).get(AmazonPhotosPersonalizationViewModel.class);
        restoreAction = getIntent().getStringExtra("restoreAction");

        // The wizard and buttons are built before the observers are registered, so each observer
        // already has the views it updates.
        setupWizard();
        setupButtons();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Runs on every resume, including the first one right after onCreate.
            viewModel.resetTimer();
        }
    }
}
