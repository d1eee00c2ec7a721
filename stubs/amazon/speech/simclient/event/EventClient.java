// Stand-in for the voice client library (amazon.speech.simclient): sends events to the voice event
// service (IEventServer). No such service is installed on this host: isEventServiceAvailable
// answers false unless a test or the start command registers a stand-in service for the bind
// intent, protected by the SEND_DATA_TO_ALEXA permission.
package amazon.speech.simclient.event;

import amazon.speech.simclient.common.AsyncServiceConnectionManager;
import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.HandlerWrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

public class EventClient extends BaseClient<IEventServer> {
    private static final String TAG = "EventClient";
    static final Intent BIND_INTENT = new Intent("amazon.speech.simclient.event.BIND");
    static final String PERMISSION = "amazon.speech.permission.SEND_DATA_TO_ALEXA";

    private final HandlerWrapper handler;

    public EventClient(Context context) {
        super(IEventServer.class, context, BIND_INTENT, PERMISSION, new AsyncServiceConnectionManager());
        handler = new HandlerWrapper(new Handler(Looper.getMainLooper()));
    }

    public static boolean isEventServiceAvailable(Context context) {
        return serviceExists(context, BIND_INTENT, PERMISSION);
    }

    /** Sends the event; the callback gets the outcome on the main thread. */
    public void sendEvent(EventMetadata metadata, String payload, final EventStatusCallback callback) {
        try {
            getService().sendEvent(metadata.getNamespace(), metadata.getName(), payload,
                    new IEventStatusCallback.Stub() {
                        @Override
                        public void onResult(String result) {
                            EventResult eventResult = EventResult.UNKNOWN_ERROR;
                            try {
                                eventResult = EventResult.valueOf(result);
                            } catch (Exception e) {
                                Log.e(TAG, "Unknown event result: " + result, e);
                            }
                            final EventResult delivered = eventResult;
                            handler.post(() -> callback.onResult(delivered));
                        }
                    });
        } catch (RemoteException e) {
            Log.e(TAG, "sendEvent failed for " + metadata.getName(), e);
            callback.onResult(EventResult.UNKNOWN_ERROR);
        }
    }

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        return new BaseClientServiceConnection() {
            @Override
            protected IEventServer convertIBinderToService(IBinder service) {
                return IEventServer.Stub.asInterface(service);
            }
        };
    }
}
