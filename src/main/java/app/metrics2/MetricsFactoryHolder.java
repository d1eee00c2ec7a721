package app.metrics2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricsFactory;

/**
 * Holds the MetricsFactory used for recording metrics.
 */
public class MetricsFactoryHolder {
    private MetricsFactory metricsFactory;

    /**
     * Uses the Metrics system service if present, otherwise the AndroidMetricsFactoryImpl instance.
     * @param context An Android context
     */
    @SuppressLint("WrongConstant")
    public MetricsFactoryHolder(Context context) {
        // Prefers a metrics factory registered as a system service under this key.
        this.metricsFactory = (MetricsFactory) context.getSystemService(MetricsFactory.SYSTEM_SERVICE_KEY);
        if (this.metricsFactory == null) {
            // Uses the in-process instance only when no such service is present.
            this.metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        }
    }

    /**
     * Gets the AndroidMetricsFactory for recording metrics.
     * @return The MetricsFactory.
     */
    public MetricsFactory getMetricsFactory() {
        return metricsFactory;
    }
}
