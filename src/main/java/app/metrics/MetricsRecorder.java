/*
 * Forwards metric events to a MetricsFactory, but only while MAPAccountManager reports a
 * registered account. Null events, and events recorded while no account is registered, are logged
 * and dropped. The Context constructor builds the platform factory and account manager and hands
 * them to the three-argument constructor. That constructor swaps a null factory for
 * NullMetricsFactory, so recordEvent never needs a null check on it.
 */
package app.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.NullMetricsFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import amazon.speech.simclient.endpointstate.util.log.LogTag;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper around a metrics factory that falls back to a do-nothing implementation if none is provided.
 */
public class MetricsRecorder {

    private static final String TAG = LogTag.forClass(MetricsRecorder.class);

    private final MetricsFactory metricsFactory;

    private MAPAccountManager accountManager;

    public MetricsRecorder(final Context context, final String appName) {
        // Delegates so that both constructors share the null-factory fallback.
        this(AndroidMetricsFactoryImpl.getInstance(context),
                new MAPAccountManager(context),
                appName);
    }

    /**
     * Records the event if an account is registered on the device.
     */
    public void recordEvent(final MetricEvent event) {
        if (event == null) {
            Log.e(TAG, "Asked to record a null metric event!");
            return;
        }

        Log.d(TAG, "record : " + event.getProgram() + " " + event.getSource());

        // Checked on every call rather than cached, so events start being recorded once an account
        // is added.
        if (accountManager.getAccount() == null){
            Log.d(TAG, "No accounts registered. Not recording metric");
            return;
        }

        metricsFactory.record(event);
    }

    public MetricsRecorder(final MetricsFactory metricsFactory,
                    final MAPAccountManager accountManager,
                    final String appName) {
        final Map<String, String> appNameDimensions = new HashMap<>();
        this.accountManager = accountManager;

        // NullMetricsFactory accepts events and does nothing with them.
        if (metricsFactory == null) {
            Log.w(TAG, "No metrics factory provided. Creating null metrics factory implementation");
            this.metricsFactory = new NullMetricsFactory();
        } else {
            this.metricsFactory = metricsFactory;
        }
    }

}
