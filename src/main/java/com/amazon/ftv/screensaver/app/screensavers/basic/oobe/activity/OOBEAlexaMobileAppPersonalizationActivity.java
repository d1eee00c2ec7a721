/*
 * Shows a screen with Got it and Send again buttons that pass their clicks, along with the
 * incoming "restoreAction" extra, to a lifecycle-scoped view model, then turns the view model's
 * LiveData output into navigation. A navigation event starts a given activity class with optional
 * extras and leaves this screen on the stack. An intent event starts a prepared intent and
 * finishes the activities sharing this screen's affinity. onCreate must obtain the view model and
 * read the extra before wiring the buttons and observers, because both read these fields. onResume
 * asks the view model to reset its timer each time the screen returns to the foreground.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.oobe.personalization.viewmodel.AlexaMobileAppPersonalizationViewModel;

public final class OOBEAlexaMobileAppPersonalizationActivity extends OobeActivity {
    private final String screenName = "AMPOnboarding";
    private String restoreAction;
    private AlexaMobileAppPersonalizationViewModel viewModel;
    private Button gotItButton;
    private Button sendAgainButton;

    /**
     * Only sets up focus and click handlers; either button is skipped if the layout lacks its id.
     */
    private void sendViewEvent() {
        this.gotItButton = (Button) findViewById(R.id.got_it_button);
        this.sendAgainButton = (Button) findViewById(R.id.send_again_button);

        if (gotItButton != null) {
            gotItButton.requestFocus();
        }
        if (gotItButton != null) {
            gotItButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click sends its named click event before delegating, so the event is
                    // recorded even when the view model is absent.
                    sendClickEvent("Done");
                    if (viewModel != null) {
                        viewModel.onPositiveClicked(restoreAction);
                    }
                }
            });
        }
        if (sendAgainButton != null) {
            sendAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent("SendAgain");
                    if (viewModel != null) {
                        viewModel.onSendAgainClicked(restoreAction);
                    }
                }
            });
        }
    }

    private void observeViewModel() {
        if (viewModel != null) {
            // Each pair carries the target activity class first and an optional bundle of extras
            // second.
            LiveData<Pair<Class<? extends Activity>, Bundle>> navigationEvents = viewModel.getNavigationEvents();
            if (navigationEvents != null) {
                // Observers bound to this activity receive values only while it is started and are
                // removed when it is destroyed, so no navigation fires from a stopped screen.
                navigationEvents.observe(this, new Observer<Pair<Class<? extends Activity>, Bundle>>() {
                    @Override
                    public void onChanged(Pair<Class<? extends Activity>, Bundle> navigationEvent) {
                        Intent intent = new Intent(OOBEAlexaMobileAppPersonalizationActivity.this, navigationEvent.first);
                        if (navigationEvent.second != null) {
                            intent.putExtras(navigationEvent.second);
                        }
                        startActivity(intent);
                    }
                });
            }
        }
        if (viewModel != null) {
            LiveData<Intent> intentEvents = viewModel.getIntentEvents();
            if (intentEvents != null) {
                intentEvents.observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        startActivity(intent);
                        // Unlike navigation events, intent events end this screen and the
                        // activities below it that share its affinity.
                        finishAffinity();
                    }
                });
            }
        }
    }

    @Override
    public String getPageName() {
        return screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oobe_alexa_app_personalization);

        // ViewModelProviders returns the same view model instance for this activity across
        // configuration changes, so its state survives rotation.
        this.viewModel = ViewModelProviders.of(OOBEAlexaMobileAppPersonalizationActivity.this).get(AlexaMobileAppPersonalizationViewModel.class);
        restoreAction = getIntent().getStringExtra("restoreAction");

        sendViewEvent();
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
