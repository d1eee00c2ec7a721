package f.a.e.a.b.a.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives HDMI audio plug broadcasts and updates its monitor.
 */
class HdmiPlugReceiver extends BroadcastReceiver {

    /**
     * The owner of the broadcast receiver.
     */
    final HdmiPlugMonitorImpl owner;

    /**
     * Reference to the listener as passed into the hdmi plug monitor.
     */
    final HdmiPlugMonitor.HdmiPlugListener listener;

    /**
     * Sole ctor.
     *
     * @param owner    The owner of the broadcast receiver.
     * @param listener Reference to the listener as passed into the hdmi plug monitor.
     */
    HdmiPlugReceiver(HdmiPlugMonitorImpl owner, HdmiPlugMonitor.HdmiPlugListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra gives 1, which isPlugged treats as plugged.
        owner.plugState = intent.getIntExtra("android.media.extra.AUDIO_PLUG_STATE", 1);
        // Until owner.listener is set, a broadcast only updates plugState. The listener passed to
        // start is installed on the first broadcast and notified from the second one on.
        if (owner.listener != null) {
            owner.listener.onPlugStateChanged();
            Log.d(HdmiPlugMonitorImpl.TAG, "Screen state changed to: " + owner.describePlugState(owner.plugState));
        } else {
            // The first broadcast only stores the listener without notifying it
            owner.listener = this.listener;
        }
    }
}
