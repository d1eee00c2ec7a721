/*
 * Metric dimension of type "SelectionFixResult" whose value is limited to three strings.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.ProviderInfo;

public class SelectionFixResultDimension implements ProviderInfo {
    private final String value;

    public SelectionFixResultDimension(String value) {
        // Any other value, including null, is rejected with IllegalArgumentException, so getName
        // only ever returns one of these three.
        if (!"DEFAULT_PRESERVED".equals(value) && !"CUSTOM_PRESERVED".equals(value) && !"REVERTED_TO_DEFAULT".equals(value))
            throw new IllegalArgumentException("Invalid pivot value");
        this.value = value;
    }

    @Override
    public String getTypeName() {
        return "SelectionFixResult";
    }

    @Override
    public String getName() {
        return value;
    }
}
