/*
 * Exposes a Messenger-based bound service that lets other processes register, ask for the remote
 * takeover type, switch the screensaver to the daily memory collection, and unregister. Clients
 * bind, then send Messages whose what code selects the request and whose replyTo carries the
 * Messenger for the answer. TakeoverHandler dispatches each code. Only registration is accepted
 * from unknown clients, and every other code is dropped until that client's replyTo is in the
 * shared clients list. Registration and takeover lookups run on the RxJava io scheduler and reply
 * asynchronously. Unregister, daily memories and unrecognized codes are handled directly on the
 * handler's thread.
 */
package com.amazon.ftv.screensaver.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.RemoteTakeoverChooser;
import com.amazon.ftv.screensaver.app.metrics2.TakeoverChooserMetrics;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.logging.Logger2;
import app.time.Disposables;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A service which binds clients to the application for the TakeoverChooser.
 */
public class TakeoverChooserService extends Service {
    private static final String TAG = "TakeoverChooserService";

    /**
     * Written from io-scheduler callbacks and read on the handler thread, hence the synchronized
     * wrapper. Entries are matched by Messenger equality, which holds when two Messengers point to
     * the same handler.
     */
    private final List<Messenger> clients = Collections.synchronizedList(new ArrayList<>());
    /**
     * Its binder is what onBind hands to every client, so all bound clients talk to the same
     * TakeoverHandler.
     */
    private final Messenger messenger = new Messenger(new TakeoverHandler(this));
    private TakeoverChooserMetrics takeoverMetrics;
    private Logger2 logger;
    private Disposable registerDisposable;
    private Disposable takeoverTypeDisposable;
    /**
     * Collects the request subscriptions so that onDestroy can cancel any that are still running.
     */
    private final CompositeDisposable requestDisposables = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger = ScreensaverApplication.getComponent().getLogger();
        // onBind is only called after onCreate, so the handlers can rely on logger and
        // takeoverMetrics being set.
        takeoverMetrics = ScreensaverApplication.getComponent().getDataSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Disposables.dispose(registerDisposable);
        Disposables.dispose(takeoverTypeDisposable);
        // Disposing the composite cancels every subscription added to it, not just the two most
        // recent ones held in the fields above.
        requestDisposables.dispose();
    }

    private void handleRegister(final Message message) {
        logger.i(TAG, "Attempt to register client with TakeoverChooserService.");
        takeoverMetrics.recordRegisterClientAttempt();

        final Messenger client = message.replyTo;

        // A message without replyTo is ignored, since there would be nowhere to send the
        // acknowledgement.
        if (client != null) {
            // Every registration subscription is tracked until the service is destroyed, so
            // registrations from different clients all complete.

            registerDisposable = Completable.fromAction(this::startSession)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(() -> {
                        // The client is only listed after startSession has finished, so its later
                        // requests arrive once the app has been initialized.
                        clients.add(client);
                        try {
                            // A reply with what 1 acknowledges the registration to the client.
                            client.send(Message.obtain(null, 1));
                            logger.i(TAG, "Successfully registered client with TakeoverChooserService.");
                            takeoverMetrics.recordRegisterClientSuccess();
                        } catch (RemoteException remoteException) {
                            // Removing the client when the send fails lets the same client
                            // register again later.
                            clients.remove(client);
                            notifyRemoteError(1, remoteException);
                        }
                    });
            requestDisposables.add(registerDisposable);
        }
    }

    private void handleGetTakeoverType(final Message message) {
        // Every takeover-type request stays tracked until the service is destroyed.

        logger.d(TAG, "Attempt to fetch and send the takeover type to client.");
        takeoverMetrics.recordRemoteTakeoverTypeAttempt();

        final Messenger client = message.replyTo;
        final RemoteTakeoverChooser remoteTakeoverChooser = new RemoteTakeoverChooser();

        // Lookup failures are logged and replaced by NO_TAKEOVER, so a failed lookup still
        // produces a what 3 reply instead of no answer.
        takeoverTypeDisposable = remoteTakeoverChooser
                .getTakeoverType()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(throwable -> logger.e(TAG, "Error fetching takeover type to send to the client.", throwable))
                .onErrorReturnItem("NO_TAKEOVER")
                .subscribe(takeoverType -> {
                    try {
                        Bundle bundle = new Bundle();
                        // The type travels under key_remote_takeover_type in the Bundle set as the
                        // Message obj.
                        bundle.putString("key_remote_takeover_type", takeoverType);
                        client.send(Message.obtain(null, 3, bundle));
                        logger.i(TAG, "Successfully sent takeover type to client.");
                        takeoverMetrics.recordRemoteTakeoverTypeSuccess();
                    } catch (RemoteException remoteException) {
                        notifyRemoteError(3, remoteException);
                    }
                });
        requestDisposables.add(takeoverTypeDisposable);
    }

    private void handleUnrecognizedRequest(final Message message) {
        logger.i(TAG, "Send 'unrecognized request' response to client for request identifier: " + message.what);
        takeoverMetrics.recordUnrecognizedRequest(message.what);

        // The handler only calls this for a replyTo already in the list, and null is never added,
        // so client is non-null here.
        final Messenger client = message.replyTo;

        try {
            Bundle bundle = new Bundle();
            // The reply uses what 0 and echoes the unknown code under key_unrecognized_request.
            // For example, a request with what 7 gets back 7.
            bundle.putInt("key_unrecognized_request", message.what);
            client.send(Message.obtain(null, 0, bundle));
        } catch (RemoteException remoteException) {
            notifyRemoteError(0, remoteException);
        }
    }

    private void handleSetDailyMemories(final Message message) {
        logger.d(TAG, "Attempt to set Screensaver to Daily Memories from client request.");
        takeoverMetrics.recordSetToDailyMemoriesAttempt();

        SettingsPreferences sp = ScreensaverApplication.getComponent().getSettingsPreferences();

        try {
            // Runs synchronously on the handler thread. Only an IOException from saving counts as
            // a failure, and both outcomes answer the client through sendSetResult.
            sp.saveCollectionSelection(sp.getDailyMemoryCollection(), true);
            logger.i(TAG, "Successfully set Screensaver to Daily Memories.");
            takeoverMetrics.recordSetToDailyMemoriesSuccess();
            sendSetResult(message, true);
        } catch (IOException e) {
            logger.e(TAG, "Failed to set Screensaver to Daily Memories.", e);
            takeoverMetrics.recordSetToDailyMemoriesFail();
            sendSetResult(message, false);
        }
    }

    /**
     * Handles client unregister request. Removes client from client list.
     */
    private void handleUnregister(final Message message) {
        final Messenger client = message.replyTo;
        if (client != null) {
            // Removing a Messenger that is not in the list leaves the list unchanged.
            clients.remove(client);
            logger.i(TAG, "Unregister client from TakeoverChooserService");
            takeoverMetrics.recordUnregisterClient();
        }
    }

    /**
     * Checks whether the client that sent the message is registered with the service.
     */
    private boolean isRegistered(final Message message) {
        // A null replyTo is never in the list, so such messages fail this check.
        return clients.contains(message.replyTo);
    }

    private void startSession() {
        logger.i(TAG, "Initialize TakeoverChooserService screensaver session");
        // Runs inside Completable.fromAction, so the registration reply is only sent after
        // initialize returns.
        ScreensaverApplication.getComponent().getInitializationHelper().initialize();
    }

    /**
     * Sends Daily Memories set result to client.
     *
     * @param message    The message sent by the client that contains the callback for response
     * @param successful Successful indicator
     */
    private void sendSetResult(Message message, boolean successful) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_screensaver_set_success", successful);
            // Answers with what 4 and the outcome stored under key_screensaver_set_success.
            message.replyTo.send(Message.obtain(null, 4, bundle));
        } catch (RemoteException e) {
            notifyRemoteError(4, e);
        }
    }

    /**
     * Notifies metrics that a message has been received from a client.
     *
     * @param what Identifier for what message was received.
     */
    private void notifyMessageReceived(int what) {
        logger.i(TAG, "Message received from client with identifier: " + what);
        // Called for every incoming message, including ones that are later dropped because the
        // sender is unregistered.
        takeoverMetrics.onMessageReceived(what);
    }

    /**
     * Notifies metrics that a remote exception has occurred.
     *
     * @param requestCode       Identifier for the request code where the exception occurred.
     * @param remoteException   RemoteException that occurred.
     */
    private void notifyRemoteError(int requestCode, RemoteException remoteException) {
        logger.e(TAG, "RemoteException during request: " + requestCode, remoteException);
        // requestCode is the what value of the reply that could not be sent.
        takeoverMetrics.recordRemoteException(requestCode);
    }

    /**
     * Dispatches client messages to the service by their request identifier.
     */
    private static class TakeoverHandler extends Handler {
        /**
         * A weak reference lets the service be collected while clients still hold the Messenger.
         * Messages that arrive after that are dropped silently.
         */
        private final WeakReference<TakeoverChooserService> serviceRef;

        TakeoverHandler(TakeoverChooserService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {

            TakeoverChooserService service = serviceRef.get();

            if (service != null) {
                service.notifyMessageReceived(message.what);

                // Codes are 1 register, 2 unregister, 3 takeover type and 4 daily memories. Any
                // other code gets an unrecognized-request reply.
                switch (message.what) {
                    case 1:
                        // A client that is already listed and sends 1 again gets no reply.
                        if (!service.isRegistered(message)) {
                            service.handleRegister(message);
                        }
                        break;
                    case 3:
                        if (service.isRegistered(message)) {
                            service.handleGetTakeoverType(message);
                        }
                        break;
                    case 4:
                        if (service.isRegistered(message)) {
                            service.handleSetDailyMemories(message);
                        }
                        break;
                    case 2:
                        if (service.isRegistered(message)) {
                            service.handleUnregister(message);
                        }
                        break;
                    default:
                        if (service.isRegistered(message)) {
                            service.handleUnrecognizedRequest(message);
                        }
                        break;
                }
            }
        }
    }
}
