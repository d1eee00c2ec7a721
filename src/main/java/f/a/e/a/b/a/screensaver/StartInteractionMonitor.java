package f.a.e.a.b.a.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import io.reactivex.Completable;

/**
 * This class helps listen for start interaction intents using the supplied context.
 */
public class StartInteractionMonitor {

    static final String TAG = "Hallow::" + StartInteractionMonitor.class.getSimpleName();

    /**
     * The context used to register and unregister the receiver.
     */

    private Context context;

    /**
     * This handles what happens when a start interaction is received.
     */
    StartInteractionListener listener;


    /**
     * The broadcast receiver that knows how to listen to a start interaction intent.
     */
    private BroadcastReceiver receiver;

    public StartInteractionMonitor(Context context) {
        this.context = context;
    }

    /**
     * Helps setup a start interaction monitor.
     *
     * @param listener A listener to handle the received intents that initiate a start interaction
     *                 event.
     * @return A task that registers the receiver when run.
     */
    public Completable start(StartInteractionListener listener) {
        // The listener is stored right away, but the receiver is only created and registered
        // inside the lambda passed to Completable.fromAction. No intent is received before that
        // lambda runs.
        this.listener = listener;
        return Completable.fromAction(() -> {
            receiver = new StartInteractionReceiver(this);
            context.registerReceiver(receiver, new IntentFilter("amazon.speech.START_INTERACTION"));
        });
    }

    /**
     * Stops the start interaction monitor by unregistering its receiver, if any.
     */
    public void stop() {
        // A null receiver means nothing is registered, so calling stop before registration, or
        // calling it twice, does nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field keeps a later stop from unregistering again, which Android
            // rejects with IllegalArgumentException.
            receiver = null;
        }
    }

    /**
     * The listener to the start interaction intent.
     */
    public interface StartInteractionListener {
        /**
         * This is called when the start interaction intent is received. It allows you to act on the
         * event.
         */
        void onStartInteraction();
    }
}
