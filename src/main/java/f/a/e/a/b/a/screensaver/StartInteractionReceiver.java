package f.a.e.a.b.a.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * This class is a broadcast receiver to listen for a start interaction event
 * It invokes the listener to handle the event.
 */
class StartInteractionReceiver extends BroadcastReceiver {
    /**
     * The monitor that owns this receiver.
     */
    final StartInteractionMonitor owner;

    /**
     * Sole ctor.
     *
     * @param owner The monitor that owns this receiver.
     */
    StartInteractionReceiver(StartInteractionMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(StartInteractionMonitor.TAG, "Received intent " + intent);
        // The listener is read from the owner on every broadcast, so the one most recently passed
        // to start is the one notified.
        owner.listener.onStartInteraction();
    }
}
