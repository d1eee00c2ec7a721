/*
 * Hosts the screensaver settings fragments in one container and routes key events to the current
 * fragment first. It swaps in a fresh ScreensaverFragment when the event bus asks to show
 * settings. onCreate wires in the settings, the view and the session tracker, and refreshes the
 * session id. It then runs the handleIntent hook before adding the first fragment. onStart and
 * onStop bracket both the metrics session and the event subscription, and subclasses override
 * handleIntent to act on the launching intent.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.settings.ui.ScreensaverFragment;
import com.amazon.ftv.screensaver.app.settings.ui.ScreensaverSelectionFragment;

import app.account.KeyEventTarget;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.Disposables;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Activity hosting the screensaver fragments.
 */
public class ScreensaverActivity extends AppCompatActivity {
    private ScreensaverView screensaverView;
    private Logger2 logger;
    private SettingsPreferences settings;
    private ScreensaverContext sessionComponent;
    /**
     * Set in onStart and disposed in onStop, so events are only handled while the activity is
     * started.
     */
    private Disposable eventSubscription;
    private SessionMetricsHelper sessionTracker;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment in the container is expected to implement KeyEventTarget, and it gets the
        // first chance to handle every key.
        KeyEventTarget keyEventTarget = (KeyEventTarget) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean handled = keyEventTarget.dispatchKeyEvent(event);

        // If the fragment has unhandled events and the back stack is empty, issue a finish() request.
        if (!handled
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // popBackStackImmediate returns false when the back stack is empty. This is the case
            // for the initial fragment, which is added without addToBackStack, so BACK then closes
            // the activity.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
            // The BACK release is consumed either way. Only the key-up triggers this branch, so
            // the key-down still goes to the fragment and then to super.
            return true;
        }

        // Let the system try to handle this event if it hasn't already been handled
        return handled || super.dispatchKeyEvent(event);
    }

    protected void handleIntent(Intent intent) {
        // Extending classes will override this method to handle Intent objects
    }

    protected ScreensaverView getScreensaverView() {
        return screensaverView;
    }

    protected SettingsPreferences getSettings() {
        return settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger = ScreensaverApplication.getComponent().getLogger();
        logger.v("ScreensaverActivity", "onCreate() with args: bundle=" + savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screensaver);

        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        screensaverView = ScreensaverApplication.getComponent().getSettingsView();
        sessionTracker = ScreensaverApplication.getComponent().getFeatureSet();

        sessionComponent = ScreensaverApplication.getComponent().getPowerManager();
        // The session id is refreshed before the session starts, so that session's metrics carry
        // the new id.
        sessionComponent.getSettings().refreshSessionId();
        sessionTracker.startSession(SessionMetricsHelper.SessionType.Activity);
        // Must come after settings and screensaverView are assigned, because overrides read them
        // through the getters. It also runs on recreation, when savedInstanceState is non-null.
        handleIntent(getIntent());
        addInitialFragment(savedInstanceState);
    }

    @Override
    protected void onStart() {
        logger.v("ScreensaverActivity", "onStart()");
        super.onStart();
        // Runs again each time the activity comes back after onStop ended the session.
        sessionTracker.startSession(SessionMetricsHelper.SessionType.Activity);
        ScreensaverApplication.getComponent().getSyncProvider().setMode(SessionMetricsHelper.SessionType.Activity);

        subscribeToEvents();
    }

    @Override
    protected void onStop() {
        logger.v("ScreensaverActivity", "onStop()");
        super.onStop();

        sessionTracker.stopSession();
        Disposables.dispose(eventSubscription);
    }

    void subscribeToEvents() {
        // The event subject comes from the app component, and each onStart adds one new subscriber
        // to it.
        Observable<ScreensaverEvent> eventBus = ScreensaverApplication.getComponent().getScreensaverEventSubject().subscribeOn(AndroidSchedulers.mainThread());
        DisposableObserver<ScreensaverEvent> eventHandler = new DisposableObserver<ScreensaverEvent>() {
            @Override
            public void onComplete() {
                logger.w("ScreensaverActivity", "Complete should not be called in the current flow.");
            }

            @Override
            public void onError(Throwable e) {
                logger.e("ScreensaverActivity", "Error encountered when publishing event", e);
            }

            @Override
            public void onNext(ScreensaverEvent screensaverEvent) {
                handleEvent(screensaverEvent);
            }
        };

        eventBus.subscribeWith(eventHandler);
        // The observer itself is the Disposable, so disposing it in onStop removes it from the
        // bus.
        eventSubscription = eventHandler;
    }

    /**
     * On recreation the FragmentManager restores the earlier fragment itself, so adding another
     * one here would stack a duplicate in the container.
     */
    void addInitialFragment(Bundle savedInstanceState) {
        // Only instantiate any fragments on the first pass, otherwise the initial fragment
        // will still be available.
        if (savedInstanceState != null) {
            logger.d("ScreensaverActivity", "Not first time initialization. Omitting fragment addition.");
            return;
        }

        logger.d("ScreensaverActivity", "Adding fragment on first initialization.");
        addFragment("ScreensaverFragment");
    }

    void addFragment(String tag) {
        Fragment screensaverFragment;
        // Only these two tags map to fragments, and any other tag throws IllegalArgumentException.
        // The tag also becomes the fragment's FragmentManager tag.
        switch (tag) {
            case "ScreensaverFragment":
                screensaverFragment = new ScreensaverFragment();
                break;
            case "ScreensaverSelectionFragment":
                screensaverFragment = new ScreensaverSelectionFragment();
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment tag: " + tag);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Uses add without a back stack entry, so BACK from this fragment finishes the activity.
        fragmentTransaction.add(R.id.fragment_container, screensaverFragment, tag);
        fragmentTransaction.commit();
    }

    void handleEvent(ScreensaverEvent event) {
        switch (event) {
            case REQUEST_TO_SHOW_SETTINGS:
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // The new fragment is put on the back stack, so BACK pops back to the fragment it
                // replaced instead of finishing.
                fragmentTransaction.replace(R.id.fragment_container, new ScreensaverFragment(), "ScreensaverFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            default:
                // Every other event is only logged.
                logger.d("ScreensaverActivity", "Ignoring event (" + event + ")");
        }
    }
}
