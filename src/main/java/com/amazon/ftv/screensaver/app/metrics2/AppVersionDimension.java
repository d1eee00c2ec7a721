/*
 * Metric dimension whose type is "AppVersion" and whose value is the version string given at
 * construction.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.ProviderInfo;

public class AppVersionDimension implements ProviderInfo {

    private final String version;

    public AppVersionDimension(final String version) {
        this.version = version;
    }

    @Override
    public String getTypeName() {
        return "AppVersion";
    }

    @Override
    public String getName() {
        return version;
    }
}
