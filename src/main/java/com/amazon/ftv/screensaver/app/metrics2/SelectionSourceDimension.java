/*
 * Metric dimension of type "SelectionSource" that turns an integer source code into a name once,
 * at construction.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.metrics2.ProviderInfo;

import lombok.EqualsAndHashCode;

/**
 * Equality uses the stored name, so two unmapped codes such as 1 and 2 both become "UNKNOWN" and
 * compare equal.
 */
@EqualsAndHashCode
public class SelectionSourceDimension implements ProviderInfo {

    private final String value;

    public SelectionSourceDimension(int source) {
        this.value = toSourceName(source);
    }

    @Override
    public String getTypeName() {
        return "SelectionSource";
    }

    @Override
    public String getName() {
        return value;
    }

    private String toSourceName(int source) {
        switch (source) {
            case 0:
                return "FACTORY";
            case 336130:
                return "MIGRATION";
            case 594514:
                return "SYNCED";
            case 609026:
                return "UNSYNCABLE";
            case 759567:
                return "CHANGED";
            case 768085:
                return "TRANSIENT";
            default:
                return "UNKNOWN";
        }
    }
}
