package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * A customized enum that can only be "true" or "false", which enables user to use enum type for boolean input.
 */
public enum BooleanString {
    TRUE, FALSE;

    /**
     * Serializes as lowercase "true" or "false"; Locale.ROOT keeps this independent of the default
     * locale.
     */
    @Override
    @JsonValue
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
