// Stand-in for the voice client library (amazon.speech.simclient): binds through the platform, so
// the connection arrives later on the main thread.
package amazon.speech.simclient.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class AsyncServiceConnectionManager implements ServiceConnectionManager {
    public AsyncServiceConnectionManager() {
    }

    @Override
    public boolean bind(Context context, Intent intent, ServiceConnection connection) {
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbind(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // Not bound (any more): nothing to undo.
        }
    }
}
