/*
 * Backs the screen where the user enters a phone number to get an app download link by SMS, and
 * picks the screen that follows. savePhoneNumber starts a send on an IO thread, then stores the
 * number. The send's outcome lands on the main thread in the sending, sendCompleted and sendFailed
 * LiveData, which the screen observes. The constructor reads the stored number once, as the
 * baseline that later sends are compared against for metrics. navigateNext goes to the add-photos
 * prompt only if setCollectionDetails was called first with valid values. onCleared drops any
 * pending send and disposes the store.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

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

import com.google.common.base.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class DownloadAppViewModel extends ViewModel
{
    private final Logger2 logger;
    private final CDClient cdClient;
    private final ComponentMetrics metrics;
    private final CompositeDisposable disposables;
    private final DownloadAppModel phoneNumberStore;
    private final MutableLiveData<Pair<Class<?>, Bundle>> navigation;
    private final MutableLiveData<Boolean> sending;
    private final MutableLiveData<Boolean> sendFailed;
    /**
     * Holds the first value the store emitted after construction and is never updated later, so it
     * serves only as the baseline for the changed-number check in sendSmsNotification.
     */
    private String phoneNumber;
    private final MutableLiveData<Boolean> sendCompleted;
    /**
     * Null means navigateNext routes to the daily memories setup prompt instead of the add-photos
     * prompt.
     */
    private TakeoverUtil.CreatedCollectionDetails collectionDetails;

    public DownloadAppViewModel()
    {
        AppComponent component = ScreensaverApplication.getComponent();
        component.getAccountFeatures();
        this.cdClient = component.getCdClient();
        component.getBackend();
        component.getTakeoverUtil();
        this.logger = component.getLogger();
        component.getPowerManager();
        this.metrics = new ComponentMetrics("Takeover", component.getMetricRecorder());
        this.disposables = new CompositeDisposable();
        this.phoneNumberStore = new DownloadAppModel();
        this.navigation = new MutableLiveData<>();
        this.sending = new MutableLiveData<>();
        this.sendFailed = new MutableLiveData<>();
        this.sendCompleted = new MutableLiveData<>();
        MutableLiveData<String> mobileNumber = phoneNumberStore.getMobileNumber();
        // observeForever is used because a ViewModel has no lifecycle owner; LiveData requires
        // this call on the main thread. The observer removes itself after the first value, so
        // later numbers do not overwrite the baseline. If the store never emits, phoneNumber stays
        // null.
        mobileNumber.observeForever(new Observer<String>()
        {
            @Override
            public void onChanged(String number)
            {
                DownloadAppViewModel.this.phoneNumber = number;
                mobileNumber.removeObserver(this);
            }
        });
    }

    void savePhoneNumber(String number)
    {
        // The send starts before the new number is posted, and postValue applies later in any
        // case, so trackSmsEvent still reads the previously stored number when it chooses the
        // metric state.
        sendAppLink(number);
        phoneNumberStore.getMobileNumber().postValue(number);
    }

    public MutableLiveData<Boolean> getSendFailed()
    {
        return sendFailed;
    }

    public MutableLiveData<Boolean> getSendCompleted()
    {
        return sendCompleted;
    }

    public MutableLiveData<Boolean> getSending()
    {
        return sending;
    }

    public MutableLiveData<Pair<Class<?>, Bundle>> getNavigation()
    {
        return navigation;
    }

    MutableLiveData<String> getPhoneNumber()
    {
        return phoneNumberStore.getMobileNumber();
    }

    void navigateNext()
    {
        // A null collectionDetails covers both the case where setCollectionDetails was never
        // called and the case where it was called with invalid input.
        if (collectionDetails == null)
            navigation.postValue(new Pair(
                SetupDailyMemoriesPromptActivity.class, null));
        else
            navigation.postValue(new Pair(AddPhotosPromptActivity.class, AddPhotosPromptActivity.createArguments(collectionDetails.getType(), collectionDetails.getId(), collectionDetails.getName())));


    }

    private void sendAppLink(String phoneNumber)
    {
        // postValue lets this run off the main thread; the matching reset in updateSendState uses
        // setValue, which is safe only because of observeOn.
        sending.postValue(true);
        // The blocking network call runs on the IO scheduler. Results come back on the main thread
        // because updateSendState calls setValue. An error also counts as a failed send. Adding
        // the Disposable lets onCleared stop the result from reaching a cleared view model.
        disposables.add(sendSmsNotification(phoneNumber).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(result -> updateSendState(result), e -> updateSendState(false)));
    }

    private Single<Boolean> sendSmsNotification(String phoneNumber)
    {
        // The metric is recorded right away, before the network call. isChanged is true when the
        // new number's digits differ from the stored baseline.
        trackSmsEvent(!isSamePhoneNumber(this.phoneNumber, phoneNumber));
        // fromCallable defers the request until subscription. Every Throwable is caught inside and
        // mapped to false, so the Single normally succeeds with false rather than erroring.
        return Single.fromCallable(() ->
        {
            final SendNotificationInput input = new SendNotificationInput();
            input.setResourceVersion(ResourceVersion.V3);
            input.setNotificationType(NotificationType.DOWNLOAD_APP_SMS);
            input.setAddress(phoneNumber);

            try
            {
                // blockingGet holds the IO thread until the notification call returns.
                cdClient.getAPSCalls().getMessageCalls().sendNotification(input).blockingGet();
                return true;
            }
            catch (Throwable e)
            {
                logger.e("DownloadAppViewModel", "Failed to send download app notification", e);
                return false;
            }
        });
    }

    public void setCollectionDetails(String type, String id, String name)
    {
        // If any one of the three values is null, the collection is cleared rather than partly
        // set.
        if (type == null || id == null|| name == null)
        {
            collectionDetails = null;
            return;
        }

        try
        {
            // valueOf requires the exact constant name. For example, "GROUP" parses, but "group"
            // throws IllegalArgumentException and leaves the collection null.
            collectionDetails = new TakeoverUtil.CreatedCollectionDetails(CollectionType.valueOf(type), id, name);
        }
        catch (IllegalArgumentException e)
        {
            logger.w("DownloadAppViewModel", "Invalid type provided for collection. Setting collection to null.", e);
            collectionDetails = null;
        }
    }

    @Override
    protected void onCleared()
    {
        // Disposing the pending send means its result never calls updateSendState after the
        // ViewModel is cleared.
        disposables.clear();
        phoneNumberStore.dispose();
    }

    private void trackSmsEvent(boolean isChanged)
    {
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.SendAppLinkOverSMSClicked, 1);

        // Worked example: the stored value is "555-0100", a previous send completed, and the new
        // input is "555 0100". The digits match, so isChanged is false and the state is "Resend".
        // With nothing stored, the state is "NoPhoneNumber" whatever isChanged is.
        final String phoneNumber = getPhoneNumber().getValue();
        final Boolean sendCompleted = getSendCompleted().getValue();
        String state;
        if (Strings.isNullOrEmpty(phoneNumber))
            state = "NoPhoneNumber";
        else
        {
            state = sendCompleted != null && sendCompleted ? "Resend" : "PhoneNumberSet";
            // A changed number overrides both "Resend" and "PhoneNumberSet".
            if (isChanged)
                state = "NewPhoneNumber";
        }

        event.setValue(state);
        event.setPageName("DownloadApp");
        metrics.record(event, RecordingType.CUSTOMER);
    }

    private void updateSendState(boolean succeeded)
    {
        // These setValue calls need the main thread, which observeOn guarantees. sendCompleted
        // turns true even when the send failed, so the next attempt is reported as "Resend".
        sending.setValue(false);
        sendCompleted.setValue(true);
        sendFailed.setValue(!succeeded);
    }

    // Numbers are compared by their digits only.
    private boolean isSamePhoneNumber(String phoneNumberFirst, String phoneNumberSecond)
    {
        // Two nulls, or two identical strings, count as the same number.
        if (Objects.equals(phoneNumberFirst, phoneNumberSecond))
            return true;

        // If only one side is null, the result is false. Otherwise all non-digits are stripped
        // first, so "+1 (206) 555-0100" equals "12065550100".
        return !(phoneNumberFirst == null || phoneNumberSecond == null) && phoneNumberFirst
                .replaceAll("[^\\d]", "")
                .equals(phoneNumberSecond.replaceAll("[^\\d]", ""));
    }
}
