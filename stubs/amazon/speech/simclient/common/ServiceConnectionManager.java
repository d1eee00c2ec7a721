// Stand-in for the voice client library (amazon.speech.simclient): binds a client to its service.
package amazon.speech.simclient.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public interface ServiceConnectionManager {
    /** Starts binding; false when the service cannot be bound. */
    boolean bind(Context context, Intent intent, ServiceConnection connection);

    void unbind(Context context, ServiceConnection connection);
}
