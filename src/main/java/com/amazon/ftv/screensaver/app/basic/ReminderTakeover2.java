/*
 * Adds customer metrics to a takeover's lifecycle. A continue metric is recorded when an intent is
 * launched, a display metric when the takeover is shown at display index 0, and a dismiss metric
 * when it is dismissed. Each metric is tagged with the reminder tag when one is set and given the
 * takeover name as a dimension. On dismissal the takeover can also save the current or default
 * collection as the selection and announce a collection change. Each override records its metric
 * before calling the base behaviour.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Intent;
import android.text.TextUtils;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

import java.io.IOException;

/**
 * A takeover subclass which can reset the collection selection to the default after the user dismisses the toast
 */
class ReminderTakeover2 extends Takeover {

    /**
     * When true, dismiss rewrites the collection selection and publishes COLLECTION_CHANGE.
     */
    private final boolean resetsCollection;
    private final String reminderTag;

    ReminderTakeover2(boolean resetsCollection, String tag, String name) {
        super(name);
        this.resetsCollection = resetsCollection;
        this.reminderTag = tag;

    }

    @Override
    public void launchIntent(Intent intent, String displayName) {
        MetricsEvent metricsEvent = new MetricsEvent();
        // A null or empty tag leaves the event's tag unset.
        if (!TextUtils.isEmpty(reminderTag))
            metricsEvent.setTagName(reminderTag);

        metricsEvent.addMetric(ScreensaverMetric.PersonalizeReminderContinue, 1);
        metricsEvent.addDimension(new NamedResource(getTakeoverName()));

        getMetricsRecorder().record(metricsEvent, RecordingType.CUSTOMER);

        super.launchIntent(intent, displayName);
    }

    @Override
    public void show() {
        // Only a show at display index 0 counts as a display; later shows record nothing.
        if (getDisplayIndex() == 0) {
            MetricsEvent metricsEvent = new MetricsEvent();
            if (!TextUtils.isEmpty(reminderTag))
                metricsEvent.setTagName(reminderTag);

            metricsEvent.addMetric(ScreensaverMetric.PersonalizeReminderDisplay, 1);
            metricsEvent.addDimension(new NamedResource(getTakeoverName()));

            getMetricsRecorder().record(metricsEvent, RecordingType.CUSTOMER);
        }

        super.show();
    }

    @Override
    public void dismiss() {
        MetricsEvent metricsEvent = new MetricsEvent();
        if (!TextUtils.isEmpty(reminderTag))
            metricsEvent.setTagName(reminderTag);

        metricsEvent.addMetric(ScreensaverMetric.PersonalizeReminderDismiss, 1);
        metricsEvent.addDimension(new NamedResource(getTakeoverName()));

        getMetricsRecorder().record(metricsEvent, RecordingType.CUSTOMER);

        if (resetsCollection) {
            try {
                // Saves getCollectionOrDefault with true as the second argument. An IOException is
                // logged rather than thrown.
                getSettings().saveCollectionSelection(getSettings().getCollectionOrDefault(), true);
            } catch (IOException e) {
                ScreensaverApplication.getComponent().getLogger().wtf("ReminderTakeover", "Error setting the default collection selection as screensaver", e);
            }
            // This line sits outside the try, so the change event is published even when saving
            // failed.
            ScreensaverApplication.getComponent().getScreensaverEventSubject().onNext(ScreensaverEvent.COLLECTION_CHANGE);
        }

        // The base dismissal runs only after the metric and any collection reset.
        super.dismiss();
    }
}
