/*
 * Tracks the life of a screensaver session and emits session metrics through a ComponentMetrics
 * named "Session". startSession and stopSession write start time, end time and session type to the
 * "session_prefs" preferences, and recordExitKeyEvent and recordQuitContent add the quit key and
 * quit content. The next startSession reads that stored record, reports the previous session's
 * end, length and exit details, and then clears the quit data. Duration methods measure against
 * the injected clock from sessionStartTime or preliminaryStartTime and drop values outside zero to
 * one hour. The remaining methods each record a single counter event, some with a dimension or
 * tag.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.amazon.ftv.screensaver.app.CompositeScheduler;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.CollectionsResponse2;
import app.collection.CollectionNames;
import app.logging.Logger2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.DeviceEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * One instance holds the in-memory session flag, while the values it writes to preferences outlive
 * it and are read back by a later startSession.
 */
public class SessionMetricsHelper {

    /**
     * Constant names are stored as the session context and used as tag names, and
     * recordPreviousSessionExit compares against DreamService's name, so renaming a constant
     * changes which stored sessions get exit metrics.
     */
    public enum SessionType {
        DreamService, Activity
    }

    /**
     * Set only by startPreliminaryResourcePrep and 0 until then, so
     * recordPreliminaryResourcePrepDuration called first measures from 0.
     */
    private long preliminaryStartTime;
    /**
     * Clock reading at the last accepted startSession; it is the base for the initialization and
     * blank-screen durations and is also written to preferences as the previous session start.
     */
    private long sessionStartTime;
    /**
     * In-memory guard, not persisted: startSession ignores calls while it is true and stopSession
     * throws while it is false, and a new instance starts inactive.
     */
    private boolean sessionActive;
    private final ComponentMetrics recorder;
    private final DeviceEnvironment clock;
    private final Logger2 logger;
    private final CollectionNames contentNamer;
    private final SharedPreferences preferences;
    private final SettingsPreferences settings;

    public SessionMetricsHelper(Context context, MetricRecorder metricRecorder, DeviceEnvironment clock,
                                Logger2 logger, CollectionNames contentNamer, SettingsPreferences settings) {
        this.recorder = new ComponentMetrics("Session", metricRecorder);
        this.clock = clock;
        this.logger = logger;
        this.contentNamer = contentNamer;
        this.settings = settings;
        // Private preferences file whose keys persist between sessions until the next startSession
        // reads them and replaces them.
        this.preferences = context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE);
        this.sessionActive = false;
    }

    public void startSession(SessionType sessionType) {
        // A second start while a session is active is ignored, so the start time and the
        // previous-session metrics are handled once per session.
        if (sessionActive) {
            logger.d("SessionMetricsHelper", "Active session detected, returning");
            return;
        } else {
            sessionStartTime = clock.elapsedRealtime();
            // The previous record is read into locals before the edit below overwrites the same
            // keys; reading it afterwards would report this new session instead. -1 and null mark
            // missing values.
            long previousSessionEndTime = preferences.getLong("previousSessionEndTime", -1);
            long previousSessionStartTime = preferences.getLong("previousSessionStartTime", -1);
            String previousSessionContext = preferences.getString("previousSessionContext", null);
            logger.i("SessionMetricsHelper", "Session started");
            sessionActive = true;

            // The end time is reset to -1 so that, if stopSession never runs for this session, the
            // next start sees -1 and skips its duration metrics.
            preferences.edit().putLong("previousSessionStartTime", sessionStartTime)
                    .putLong("previousSessionEndTime", -1)
                    .putString("previousSessionContext", sessionType.name()).apply();

            MetricsEvent sessionStartEvent = new MetricsEvent();
            sessionStartEvent.setTagName(sessionType.name());
            sessionStartEvent.addMetric(ScreensaverMetric.SessionStart, 1);
            recorder.record(sessionStartEvent, RecordingType.CUSTOMER);

            // Runs after the SessionStart event, while the quit key and content from the previous
            // session are still stored.
            recordPreviousSessionDurations(previousSessionEndTime, previousSessionStartTime, previousSessionContext);

            // Quit data is cleared only after the previous session's exit metrics have read it; if
            // neither recordExitKeyEvent nor recordQuitContent runs this session, the next start
            // skips exit metrics.
            preferences.edit().remove("previousSessionQuitKeyCode").remove("previousSessionQuitContent").apply();
        }
    }

    public void startPreliminaryResourcePrep() {
        preliminaryStartTime = clock.elapsedRealtime();
    }

    public void recordNetworkLost() {
        MetricsEvent networkLossEvent = new MetricsEvent();
        networkLossEvent.addMetric(ScreensaverMetric.NetworkLostDuringSession, 1);
        recorder.record(networkLossEvent);
    }

    public void recordNoNetworkBlackScreen() {
        MetricsEvent blackScreenNoNetworkEvent = new MetricsEvent();
        blackScreenNoNetworkEvent.addMetric(ScreensaverMetric.NoNetworkBlackScreen, 1);
        recorder.record(blackScreenNoNetworkEvent);
    }

    /**
     * Counts 1 with an Availability dimension, "Available" when the application component returns
     * a non-null Minerva client and "Unavailable" otherwise.
     */
    public void recordMinervaAvailability() {
        boolean minervaAvailable = ScreensaverApplication.getComponent().getMinervaClient() != null;

        MetricsEvent minervaAvailabilityEvent = new MetricsEvent();
        minervaAvailabilityEvent.addMetric(ScreensaverMetric.MinervaMetricsAvailability, 1);
        minervaAvailabilityEvent.addDimension("Availability", minervaAvailable ? "Available" : "Unavailable");
        recorder.record(minervaAvailabilityEvent);
    }

    public void recordInitializationDuration() {
        // Measured from the last session start: a start at 10_000 ms and a reading of 12_500 ms
        // records 2500 ms.
        long elapsedTime = clock.elapsedRealtime() - sessionStartTime;

        // Negative values and anything of one hour (3_600_000 ms) or more are dropped with no
        // record.
        if (elapsedTime < 0 || elapsedTime >= TimeUnit.HOURS.toMillis(1)) {
            return;
        }

        MetricsEvent durationEvent = new MetricsEvent();
        durationEvent.addMetric(ScreensaverMetric.ScreensaverInitializationDuration, elapsedTime);
        durationEvent.addDimension(new CollectionDimension(settings.getSelectedCollection()));
        recorder.record(durationEvent);
    }



    /**
     * Only stores the end time; the SessionEnd and SessionLength events are emitted by the next
     * startSession from this stored value.
     */
    public void stopSession() {
        if (sessionActive) {
            sessionActive = false;

            long sessionEndTime = clock.elapsedRealtime();
            preferences.edit().putLong("previousSessionEndTime", sessionEndTime).apply();
            logger.i("SessionMetricsHelper", "Session stopped");

        } else {
            // Calling stop twice, or before any start, throws instead of overwriting the stored
            // end time.
            throw new IllegalStateException("Attempting to stop session when no session is active");
        }

    }

    public void recordCollectionNameUpdateRequest() {
        MetricsEvent updateRequestEvent = new MetricsEvent();
        updateRequestEvent.addMetric(ScreensaverMetric.SSCollectionNameUpdateRequest, 1);
        recorder.record(updateRequestEvent, RecordingType.STANDARD);
    }

    public void recordCollectionNameUpdated() {
        MetricsEvent nameUpdatedEvent = new MetricsEvent();
        nameUpdatedEvent.addMetric(ScreensaverMetric.SSCollectionNameUpdated, 1);
        recorder.record(nameUpdatedEvent, RecordingType.CUSTOMER);
    }

    public void recordPreliminaryResourcePrepDuration() {
        // Uses the same one-hour window; if startPreliminaryResourcePrep never ran, the base is 0
        // and the raw clock reading is tested against that limit.
        long elapsedTime = clock.elapsedRealtime() - preliminaryStartTime;

        if (elapsedTime < 0 || elapsedTime >= TimeUnit.HOURS.toMillis(1)) {
            return;
        }

        MetricsEvent durationEvent = new MetricsEvent();
        durationEvent.addMetric(ScreensaverMetric.PreliminaryResourcePrepDuration, elapsedTime);
        durationEvent.addDimension(new CollectionDimension(settings.getSelectedCollection()));
        recorder.record(durationEvent);
    }

    public void recordBlankScreenDuration() {
        // Uses the session start as its base, the same as recordInitializationDuration, so both
        // report time since startSession and differ only in metric name.
        long elapsedTime = clock.elapsedRealtime() - sessionStartTime;

        if (elapsedTime < 0 || elapsedTime >= TimeUnit.HOURS.toMillis(1)) {
            return;
        }

        MetricsEvent durationEvent = new MetricsEvent();
        durationEvent.addMetric(ScreensaverMetric.BlankScreenSessionDuration, elapsedTime);
        durationEvent.addDimension(new CollectionDimension(settings.getSelectedCollection()));
        recorder.record(durationEvent);
    }

    private void recordPreviousSessionDurations(long previousSessionEndTime, long previousSessionStartTime,
                                                String previousSessionType) {

        // Skips when either time is missing (-1), when the end precedes the start (start 900, end
        // 500), or when no type was stored; a session that was never stopped leaves its end at -1.
        if (previousSessionEndTime == -1 || previousSessionStartTime == -1 ||
                previousSessionEndTime < previousSessionStartTime || previousSessionType == null) {
            logger.w("SessionMetricsHelper", "Incomplete information for previous session. " +
                    "Skipping duration metrics recording.");
            return;
        }

        // A start of 1_000 and an end of 96_400 give 95_400 ms.
        long previousSessionDuration = previousSessionEndTime - previousSessionStartTime;
        recordSessionEnd(previousSessionDuration, previousSessionType);
        recordPreviousSessionExit(previousSessionDuration, previousSessionType);
    }

    /**
     * Emits a SessionEnd count recorded as CUSTOMER and a SessionLength in milliseconds recorded
     * with the default type, both tagged with the stored session type name.
     */
    private void recordSessionEnd(long previousSessionDuration, String previousSessionType) {
        MetricsEvent sessionEndEvent = new MetricsEvent();
        sessionEndEvent.setTagName(previousSessionType);
        sessionEndEvent.addMetric(ScreensaverMetric.SessionEnd, 1);
        recorder.record(sessionEndEvent, RecordingType.CUSTOMER);

        MetricsEvent durationEvent = new MetricsEvent();
        durationEvent.setTagName(previousSessionType);
        durationEvent.addMetric(ScreensaverMetric.SessionLength, previousSessionDuration);
        recorder.record(durationEvent);
    }

    private void recordPreviousSessionExit(long previousSessionDuration, String previousSessionType) {
        // The defaults -1 and "" stand for values never stored or cleared by startSession, and
        // both fail the check below.
        int previousQuitKeyCode = preferences.getInt("previousSessionQuitKeyCode", -1);
        String previousQuitContent = preferences.getString("previousSessionQuitContent", "");

        // Only record exit metrics for DreamService sessions terminated by a known exit button.
        // If the quit content is missing, no exit metrics are recorded.
        if (!SessionType.DreamService.name().equals(previousSessionType) ||
                !isExitKeyCode(previousQuitKeyCode) || "".equals(previousQuitContent)) {
            logger.i("SessionMetricsHelper", "Previous session not terminated by user or data missing. "
                    + "Skipping termination metrics recording.");
            return;
        }

        MetricsEvent sessionExitEvent = new MetricsEvent();
        sessionExitEvent.setTagName("System");
        // The duration is sent in whole seconds, truncated: 95_400 ms becomes "95".
        sessionExitEvent.setValue(Long.toString(TimeUnit.SECONDS.convert(previousSessionDuration, TimeUnit.MILLISECONDS)));
        sessionExitEvent.addMetric(ScreensaverMetric.ScreensaverExitTime, 1);
        recorder.record(sessionExitEvent, RecordingType.CUSTOMER);

        MetricsEvent sessionExitButtonEvent = new MetricsEvent();
        sessionExitButtonEvent.setTagName("System");
        // The key code has already passed isExitKeyCode here, so keyCodeToName returns one of its
        // named values rather than "UNKNOWN".
        sessionExitButtonEvent.setValue(keyCodeToName(previousQuitKeyCode));
        sessionExitButtonEvent.addMetric(ScreensaverMetric.ScreensaverExitButton, 1);
        recorder.record(sessionExitButtonEvent, RecordingType.CUSTOMER);

        MetricsEvent sessionExitContentEvent = new MetricsEvent();
        sessionExitContentEvent.setTagName("System");
        sessionExitContentEvent.setValue(previousQuitContent);
        sessionExitContentEvent.addMetric(ScreensaverMetric.ScreensaverExitContent, 1);
        recorder.record(sessionExitContentEvent, RecordingType.CUSTOMER);
    }

    /**
     * Only stores the key code for the next startSession and records nothing about the key now;
     * touch input takes the recordTouchExit path whatever keyEvent is, even null.
     */
    public void recordExitKeyEvent(KeyEvent keyEvent, boolean isTouchEvent) {
        // Touch exits are recorded separately.
        if (isTouchEvent) {
            recordTouchExit();
            return;
        }

        // Guard against a null key event.
        if (keyEvent == null) {
            logger.w("SessionMetricsHelper", "Ignoring request to record null exit key event.");
            return;
        }

        // Any key code is stored; filtering down to exit keys happens later in isExitKeyCode.
        preferences.edit().putInt("previousSessionQuitKeyCode", keyEvent.getKeyCode()).apply();
    }

    /**
     * Accepts exactly the codes that keyCodeToName names, including the touch marker 1234567; a
     * code added here but not there would be reported as "UNKNOWN".
     */
    private boolean isExitKeyCode(int keyCode) {
        switch (keyCode) {
            case 3: // 3 : KeyEvent.KEYCODE_HOME       - HOME
            case 4: // 4 : KeyEvent.KEYCODE_BACK       - Back
            case 19: // 19: KeyEvent.KEYCODE_DPAD_UP    - Direction Up
            case 20: // 20: KeyEvent.KEYCODE_DPAD_DOWN  - Direction Down
            case 23: // 23: KeyEvent.KEYCODE_DPAD_CENTER- Select
            case 85: // 85: KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE   - Play/pause
            case 96: // 96: KeyEvent.KEYCODE_BUTTON_A   - Gamepad Button A
            case 1234567: // Touch event
            case 89: // 89: KeyEvent.KEYCODE_MEDIA_REWIND         - Rewind
            case 90: // 90: KeyEvent.KEYCODE_MEDIA_FAST_FORWARD   - Fast Forward
            case 99: // 99: KeyEvent.KEYCODE_BUTTON_X   - Gamepad Button X
            case 100: // 100: KeyEvent.KEYCODE_BUTTON_Y  - Gamepad Button Y
            case 102: // 102: KeyEvent.KEYCODE_BUTTON_L1 - Gamepad Button L1
            case 103: // 103: KeyEvent.KEYCODE_BUTTON_R1 - Gamepad Button R1
            case 106: // 106: KeyEvent.KEYCODE_BUTTON_THUMBL   - Gamepad left thumb button
            case 107: // 107: KeyEvent.KEYCODE_BUTTON_THUMBR   - Gamepad right thumb button
                return true;
            default:
                return false;

        }
    }

    /**
     * Unlike key exits, records ScreensaverExitViaTouch immediately, and also stores the touch
     * marker so the next start reports "TOUCH" as the exit button.
     */
    private void recordTouchExit() {
        // 1234567 is the key code stored for touch exits.
        preferences.edit().putInt("previousSessionQuitKeyCode", 1234567).apply();

        MetricsEvent sessionExitEvent = new MetricsEvent();
        sessionExitEvent.addMetric(ScreensaverMetric.ScreensaverExitViaTouch, 1);
        sessionExitEvent.setValue("ScreensaverExit");
        recorder.record(sessionExitEvent);
    }

    private String keyCodeToName(int keyCode) {
        switch (keyCode) {
            case 3: return "HOME";
            case 4: return "BACK";
            case 19: return "DPAD_UP";
            case 20: return "DPAD_DOWN";
            case 23: return "DPAD_CENTER";
            case 85: return "MEDIA_PLAY_PAUSE";
            case 96: return "BUTTON_A"; // Gamepad Button A
            case 1234567: return "TOUCH";
            case 89: return "MEDIA_REWIND";
            case 90: return "MEDIA_FAST_FORWARD";
            case 99: return "BUTTON_X"; // Gamepad Button X
            case 100: return "BUTTON_Y"; // Gamepad Button Y
            case 102: return "BUTTON_L1"; // Gamepad Button L1
            case 103: return "BUTTON_R1"; // Gamepad Button R1
            case 106: return "BUTTON_THUMBL"; // Gamepad left thumb button
            case 107: return "BUTTON_THUMBR"; // Gamepad right thumb button
            default: return "UNKNOWN";
        }
    }

    /**
     * Stores "SponsoredContent" when the view is non-null and reports active, whatever the
     * collection; otherwise it stores the name contentNamer gives the collection.
     */
    public void recordQuitContent(ScreensaverView screensaverView, CollectionsResponse2 collection) {
        if (screensaverView != null && screensaverView.isActive()) {
            preferences.edit().putString("previousSessionQuitContent", "SponsoredContent").apply();
            return;
        }

        if (collection != null) {
            String collectionName = contentNamer.describe(collection);
            preferences.edit().putString("previousSessionQuitContent", collectionName).apply();
        } else {
            // Removing the key makes the next start read "" and skip every exit metric for this
            // session.
            logger.w("SessionMetricsHelper", "Unable to determine type of content being displayed at quit time.");
            preferences.edit().remove("previousSessionQuitContent").apply();
        }
    }

    public void recordSponsoredContentDisplay(ScreensaverView screensaverView) {
        // Records only when the view is a CompositeScheduler reporting sponsored content shown;
        // any other view, including null, records nothing.
        if (screensaverView instanceof CompositeScheduler && ((CompositeScheduler)screensaverView).isSponsoredContentShown()) {
            MetricsEvent metricsEvent = new MetricsEvent();
            metricsEvent.addMetric(ScreensaverMetric.SponsoredContentDisplay, 1);
            recorder.record(metricsEvent, RecordingType.STANDARD);
        }
    }
}
