/*
 * Reports the idle-time setting as metrics provider info under the type name "StartTimeValue",
 * using the IdleTime constant name with every underscore removed.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import com.amazon.ftv.screensaver.app.settings.IdleTime;

import app.metrics2.ProviderInfo;

public class StartTimeProperty implements ProviderInfo {
    private final IdleTime startTime;

    public StartTimeProperty(IdleTime startTime) {
        this.startTime = startTime;
    }

    private String removeUnderscores(String value) {
        return value.replace("_", "");
    }

    @Override
    public String getName() {
        // A constant named A_B_C is reported as "ABC".
        return removeUnderscores(this.startTime.name());
    }

    @Override
    public String getTypeName() {
        return "StartTimeValue";
    }
}
