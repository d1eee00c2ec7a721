/*
 * Wraps a treatment string as a ProviderInfo whose name is that string and whose type name is
 * always "Treatment".
 */
package app.ads.metrics;

import app.metrics2.ProviderInfo;

public class ExperimentTreatment implements ProviderInfo {
    private final String treatment;

    public ExperimentTreatment(String treatment) {
        this.treatment = treatment;
    }

    @Override
    public String getName() {
        return treatment;
    }

    @Override
    public String getTypeName() {
        return "Treatment";
    }
}
