/*
 * Dimension of type AdUxType whose name is the given string; AdMetricsReporter.recordCounter
 * attaches it to counter events.
 */
package app.ads.metrics;

import app.metrics2.ProviderInfo;

public class AdUxTypeDimension implements ProviderInfo {
    private final String value;

    public AdUxTypeDimension(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return this.value;
    }

    @Override
    public String getTypeName() {
        return "AdUxType";
    }
}
