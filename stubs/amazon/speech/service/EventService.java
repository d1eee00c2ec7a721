// Stand-in for the device's voice service behind the bind intent amazon.speech.simclient.event.BIND
// (protected by amazon.speech.permission.SEND_DATA_TO_ALEXA): keeps each event apps send it
// (namespace, name, payload) and answers with an EventResult name: INVALID_EVENT for an event
// without namespace or name or whose payload is not a JSON object, SUCCESS otherwise. Nothing on
// this host installs it; a test or the start command registers it for the bind intent.
package amazon.speech.service;

import amazon.speech.simclient.event.EventResult;
import amazon.speech.simclient.event.IEventServer;
import amazon.speech.simclient.event.IEventStatusCallback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventService extends Service {

    private final List<Event> events = new CopyOnWriteArrayList<>();

    private final IEventServer.Stub binder = new IEventServer.Stub() {
        @Override
        public void sendEvent(String namespace, String name, String payload, IEventStatusCallback callback)
                throws RemoteException {
            EventResult result;
            if (TextUtils.isEmpty(namespace) || TextUtils.isEmpty(name) || !isJsonObject(payload)) {
                result = EventResult.INVALID_EVENT;
            } else {
                events.add(new Event(namespace, name, payload));
                result = EventResult.SUCCESS;
            }
            if (callback != null) {
                callback.onResult(result.name());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The events received, in the order they came. */
    public List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private static boolean isJsonObject(String payload) {
        if (payload == null) {
            return false;
        }
        try {
            new JSONObject(payload);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** One event as it was sent. */
    public static final class Event {
        private final String namespace;
        private final String name;
        private final String payload;

        Event(String namespace, String name, String payload) {
            this.namespace = namespace;
            this.name = name;
            this.payload = payload;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getName() {
            return name;
        }

        public String getPayload() {
            return payload;
        }

        @Override
        public String toString() {
            return namespace + "." + name + " " + payload;
        }
    }
}
