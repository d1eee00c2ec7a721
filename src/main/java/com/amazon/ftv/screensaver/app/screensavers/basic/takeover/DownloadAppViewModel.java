package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.q;
import androidx.lifecycle.r;
import androidx.lifecycle.w;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.amazon.clouddrive.cdasdk.aps.message.NotificationType;
import com.amazon.clouddrive.cdasdk.aps.message.SendNotificationInput;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import f.d.b.a.g_2;

import h.a.a0.b.a;
import h.a.u;

import java.util.Objects;

/**
 * Backs the download-app step. It sends the app link by SMS and exposes the sending, failure,
 * completion and navigation state for the screen to observe.
 */
public class DownloadAppViewModel extends w
{
    private final Logger2 logger;
    private final CDClient cdClient;
    private final ComponentMetrics metrics;
    private final h.a.b0.b disposables;
    private final DownloadAppModel phoneNumberStore;
    private final q<Pair<Class<?>, Bundle>> navigation;
    private final q<Boolean> sending;
    private final q<Boolean> sendFailed;
    private String phoneNumber;
    private final q<Boolean> sendCompleted;
    private TakeoverUtil.CreatedCollectionDetails collectionDetails;

    public DownloadAppViewModel()
    {
        AppComponent component = ScreensaverApplication.getComponent();
        component.getConfigProvider();
        this.cdClient = component.getCdClient();
        component.getBackend();
        component.getTakeover();
        this.logger = component.getLogger();
        component.getPowerManager();
        this.metrics = new ComponentMetrics("Takeover", component.getTokenStore());
        this.disposables = new h.a.b0.b();
        this.phoneNumberStore = new DownloadAppModel();
        this.navigation = new q<>();
        this.sending = new q<>();
        this.sendFailed = new q<>();
        this.sendCompleted = new q<>();
        q<String> mobileNumber = phoneNumberStore.getMobileNumber();
        // The first number the store delivers is kept in phoneNumber. trackSmsEvent compares each
        // sent number against it to decide when to report NewPhoneNumber.
        mobileNumber.a(new r<String>()
        {
            @Override
            public void a(String number)
            {
                DownloadAppViewModel.this.phoneNumber = number;
                mobileNumber.b(this);
            }
        });
    }

    /**
     * The link is sent before the number is passed to the store. That way the metric recorded
     * inside sendAppLink still reads the previously stored number.
     */
    void savePhoneNumber(String number)
    {
        sendAppLink(number);
        phoneNumberStore.getMobileNumber().a(number);
    }

    public q<Boolean> getSendFailed()
    {
        return sendFailed;
    }

    public q<Boolean> getSendCompleted()
    {
        return sendCompleted;
    }

    public q<Boolean> getSending()
    {
        return sending;
    }

    public q<Pair<Class<?>, Bundle>> getNavigation()
    {
        return navigation;
    }

    q<String> getPhoneNumber()
    {
        return phoneNumberStore.getMobileNumber();
    }

    /**
     * Without collection details the flow goes to daily-memories setup. With them, the type, id
     * and name are passed on to the add-photos prompt.
     */
    void navigateNext()
    {
        if (collectionDetails == null)
            navigation.a(new Pair(
                SetupDailyMemoriesPromptActivity.class, null));
        else
            navigation.a(new Pair(AddPhotosPromptActivity.class, AddPhotosPromptActivity.createArguments(collectionDetails.getType(), collectionDetails.getId(), collectionDetails.getName())));


    }

    private void sendAppLink(String phoneNumber)
    {
        // sending is set before subscribing. Success and error both end in updateSendState, so
        // sending is always cleared and an error counts as a failed send.
        sending.a(true);
        disposables.c(sendSmsNotification(phoneNumber).b(h.a.i0.b.b()).a(
            a.a()).a(result -> updateSendState(result), e -> updateSendState(false)));
    }

    private u<Boolean> sendSmsNotification(String phoneNumber)
    {
        // The metric is recorded when the request is built, before the send runs, so it counts
        // taps rather than successful sends.
        trackSmsEvent(!isSamePhoneNumber(this.phoneNumber, phoneNumber));
        return u.c(() ->
        {
            final SendNotificationInput input = new SendNotificationInput();
            input.setResourceVersion(ResourceVersion.V3);
            input.setNotificationType(NotificationType.DOWNLOAD_APP_SMS);
            input.setAddress(phoneNumber);

            // Any failure of the notification call is logged and turned into false. The
            // subscriber's error path therefore only sees failures raised outside this block.
            try
            {
                cdClient.getAPSCalls().getMessageCalls().sendNotification(input).a();
                return true;
            }
            catch (Throwable e)
            {
                logger.e("DownloadAppViewModel", "Failed to send download app notification", e);
                return false;
            }
        });
    }

    /**
     * A null argument, or a type that is not an exact CollectionType name, leaves
     * collectionDetails null, which sends navigateNext to daily-memories setup.
     */
    public void setCollectionDetails(String type, String id, String name)
    {
        if (type == null || id == null|| name == null)
        {
            collectionDetails = null;
            return;
        }

        try
        {
            collectionDetails = new TakeoverUtil.CreatedCollectionDetails(CollectionType.valueOf(type), id, name);
        }
        catch (IllegalArgumentException e)
        {
            logger.w("DownloadAppViewModel", "Invalid type provided for collection. Setting collection to null.", e);
            collectionDetails = null;
        }
    }

    /**
     * Disposes any send still in flight and releases the number store.
     */
    @Override
    protected void b()
    {
        disposables.b();
        phoneNumberStore.dispose();
    }

    private void trackSmsEvent(boolean isChanged)
    {
        final MetricsEvent event = new MetricsEvent();
        event.addCounter(ScreensaverMetric.SendAppLinkOverSMSClicked, 1);

        final String phoneNumber = getPhoneNumber().a();
        final Boolean sendCompleted = getSendCompleted().a();
        // When a number is present, NewPhoneNumber outranks Resend. Resend follows any finished
        // earlier send, failed or not, because sendCompleted is set either way.
        String state;
        if (g_2.a(phoneNumber))
            state = "NoPhoneNumber";
        else
        {
            state = sendCompleted != null && sendCompleted ? "Resend" : "PhoneNumberSet";
            if (isChanged)
                state = "NewPhoneNumber";
        }

        event.setDetail(state);
        event.setPageName("DownloadApp");
        metrics.recordEvent(event, RecordingType.CUSTOMER);
    }

    /**
     * sendCompleted becomes true even on failure, so only sendFailed tells the outcome apart.
     */
    private void updateSendState(boolean succeeded)
    {
        sending.b(false);
        sendCompleted.b(true);
        sendFailed.b(!succeeded);
    }

    // Numbers are compared by their digits only.
    private boolean isSamePhoneNumber(String phoneNumberFirst, String phoneNumberSecond)
    {
        // Two nulls count as the same number; one null never matches.
        if (Objects.equals(phoneNumberFirst, phoneNumberSecond))
            return true;

        // "(555) 123-4567" and "555-123-4567" both reduce to "5551234567" and match. Two strings
        // with no digits both reduce to nothing and also match.
        return !(phoneNumberFirst == null || phoneNumberSecond == null) && phoneNumberFirst
                .replaceAll("[^\\d]", "")
                .equals(phoneNumberSecond.replaceAll("[^\\d]", ""));
    }
}
