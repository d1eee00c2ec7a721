package f.a.e.a.b.a.screensaver;

import io.reactivex.Completable;

/**
 * Monitors the HDMI audio plug state.
 */
public interface HdmiPlugMonitor {

    /**
     * Starts the HDMI monitor.
     *
     * @param listener The listener to the hdmi monitor.
     * @return A task that registers the receiver when run.
     */
    Completable start(HdmiPlugListener listener);

    /**
     * Stops the HDMI monitor.
     */
    void stop();

    /**
     * Returns the current state of HDMI plug state.
     *
     * @return True if the HDMI audio plug state is plugged, false otherwise.
     */
    boolean isPlugged();

    /**
     * The listener callback that governs the behaviour when the HDMI plug state changes.
     */
    interface HdmiPlugListener {
        /**
         * Callback spawned when the HDMI plug state changes to either on or off.
         */
        void onPlugStateChanged();
    }
}
