/*
 * Dimension of type PlacementName that carries the given string as its name; AdMetricsReporter
 * attaches it to placement timers and dimension events.
 */
package app.ads.metrics;

import app.metrics2.ProviderInfo;

public class PlacementNameDimension implements ProviderInfo {
    private final String value;

    public PlacementNameDimension(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return this.value;
    }

    @Override
    public String getTypeName() {
        return "PlacementName";
    }
}
