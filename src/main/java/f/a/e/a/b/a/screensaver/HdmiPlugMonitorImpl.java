package f.a.e.a.b.a.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import io.reactivex.Completable;

/**
 * Listens to changes of the HDMI audio plug state through the
 * "android.media.action.HDMI_AUDIO_PLUG" broadcast.
 */
public class HdmiPlugMonitorImpl implements HdmiPlugMonitor {

    static final String TAG = "Hallow::" + HdmiPlugMonitorImpl.class.getSimpleName();

    /**
     * The listener for the HDMI callback.
     */
    HdmiPlugListener listener;

    private Context context;
    /**
     * The broadcast receiver. Set as null initially; only a non-null value denotes
     * registration.
     */
    private BroadcastReceiver receiver;

    /**
     * Indicates the latest state of the plug.
     */
    int plugState;

    public HdmiPlugMonitorImpl(Context context) {
        this.context = context;
        // Starting at 1 means isPlugged returns true before any broadcast arrives.
        plugState = 1;
    }

    @Override
    public Completable start(HdmiPlugListener listener) {
        // The listener field is not set here; HdmiPlugReceiver installs it on the first broadcast.
        return Completable.fromAction(() -> {
            this.receiver = new HdmiPlugReceiver(this, listener);
            context.registerReceiver(receiver, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        });
    }

    @Override
    public void stop() {
        // Calling stop before registration, or a second time, does nothing. The stored listener is
        // left in place.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean isPlugged() {
        // Only a state of exactly 1 counts as plugged.
        return plugState == 1;
    }

    String describePlugState(int plugState) {
        return plugState == 0 ? "Off" : "On";
    }
}
