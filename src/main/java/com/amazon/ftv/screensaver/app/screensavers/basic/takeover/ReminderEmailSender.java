/*
 * scheduleReminder runs sendReminderEmail once on an IO thread and keeps the Disposable so
 * cancelReminder can stop it. sendReminderEmail checks its conditions in order: a marketplace is
 * present, it is the US marketplace, and the device language is English. It then fetches the
 * account email, sends the notification, marks the reminder as sent in settings and records a
 * metric. Every network step is a blocking call, which is why the whole flow runs inside a
 * background Completable. An early return counts as normal completion; only thrown errors reach
 * the failure metric.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.annotation.SuppressLint;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.aps.message.NotificationType;
import com.amazon.clouddrive.cdasdk.aps.message.SendNotificationInput;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;

import app.account.Marketplace;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.Disposables;

import com.google.common.base.Strings;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.Callable;

// Sends the personalization reminder email to users of the US marketplace with an English locale.
public class ReminderEmailSender
{
    private final Logger2 logger;
    private final ComponentMetrics metrics;
    private final ScreensaverContext userProfile;
    private final CDClient cdClient;
    /**
     * Null when no reminder is pending, including after cancelReminder.
     */
    private Disposable reminderTask;
    private final PandaClient emailProvider;

    ReminderEmailSender(Logger2 logger, ScreensaverContext userProfile, CDClient cdClient,
            MetricRecorder metricRecorder, PandaClient emailProvider)
    {
        this.logger = logger;
        this.userProfile = userProfile;
        this.cdClient = cdClient;
        this.metrics = new ComponentMetrics("ReminderEmail", metricRecorder);
        this.emailProvider = emailProvider;
    }

    @SuppressLint("CheckResult")
    private void sendReminderEmail()
    {
        final String pfm = userProfile.getPreferredMarketplace();
        // A missing marketplace ends the flow quietly, and the Completable still completes as a
        // normal finish.
        if (pfm == null)
        {
            logger.i("ReminderEmail", "Not sending reminder email - invalid pfm");
            return;
        }

        if (!Marketplace.US.matchesId(pfm))
        {
            logger.i("ReminderEmail", "Not sending reminder email - not US marketplace");
            return;
        }

        // Only the language code is compared, so locales such as en_GB or en_IN also pass.
        if (!userProfile.getContext().getResources().getConfiguration().locale.getLanguage().equals(
                Locale.ENGLISH.getLanguage()))
        {
            logger.i("ReminderEmail", "Not sending reminder email - not English language");
            return;
        }

        // doOnError only logs. blockingGet rethrows the failure, which then reaches the error
        // handler in scheduleReminder.
        final String email = Single.fromCallable((Callable<String>) emailProvider::getEmail2).doOnError(e -> logger.i("ReminderEmail",
            "Error fetching user email",
            e)).blockingGet();
        // A null or empty address stops the flow without sending and without marking the reminder
        // sent.
        if (Strings.isNullOrEmpty(email))
        {
            logger.i("ReminderEmail", "Not sending reminder email - no valid email found");
            return;
        }

        final SendNotificationInput input = new SendNotificationInput();
        input.setNotificationType(NotificationType.FIRETV_SCREENSAVER_PERSONALIZATION_INFO_EMAIL);
        input.setAddress(email);
        // If the send fails, blockingGet throws after the log. The sent flag and the success
        // metric that follow are then skipped, and the failure metric is recorded instead.
        cdClient.getAPSCalls().getMessageCalls().sendNotification(input).doOnError(e -> logger.e("ReminderEmail",
                "Error on attempting to send user notification", e)).blockingGet();
        // The flag is set only after the notification call has returned successfully.
        ScreensaverApplication.getComponent().getSettingsPreferences().markDownloadAppReminderSent();

        final MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ScreensaverEmailSent, 1);
        event.setPageName("SelectScreensaver");
        metrics.record(event, RecordingType.CUSTOMER);

        logger.i("ReminderEmail", "Reminder personalization email sent");
    }

    void cancelReminder()
    {
        Disposables.dispose(reminderTask);
        // Clearing the field marks that no reminder is pending.
        reminderTask = null;
    }

    void scheduleReminder()
    {
        // subscribeOn moves every blocking call in sendReminderEmail onto the IO scheduler. The
        // completion and error callbacks run on the main thread.
        reminderTask = Completable.fromAction(this::sendReminderEmail).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                () -> logger.i("ReminderEmail", "Reminder personalization email flow finished"),
                e ->
                {
                    // Reached when fetching the email or sending the notification throws.
                    logger.w("ReminderEmail", "Reminder personalization email failed to send");
                    final MetricsEvent event = new MetricsEvent();
                    event.addMetric(ScreensaverMetric.ScreensaverEmailFailedToSend, 1);
                    event.setPageName("SelectScreensaver");
                    metrics.record(event, RecordingType.CUSTOMER);
                });
    }
}
