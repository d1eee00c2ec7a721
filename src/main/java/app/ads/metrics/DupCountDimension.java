/*
 * Dimension of type DupCount whose name is the count in decimal, so 3 becomes "3".
 */
package app.ads.metrics;

import app.metrics2.ProviderInfo;

public class DupCountDimension implements ProviderInfo {
    private final int count;

    public DupCountDimension(int count) {
        this.count = count;
    }

    @Override
    public String getName() {
        return count + "";
    }

    @Override
    public String getTypeName() {
        return "DupCount";
    }
}
