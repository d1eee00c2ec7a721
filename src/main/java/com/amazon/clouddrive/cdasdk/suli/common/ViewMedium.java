package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * View medium of the rendition.
 */
public enum ViewMedium {
    /**
     * Simplebook view medium
     */
    SIMPLEBOOK("simplebook"),

    /**
     * Voice view medium
     */
    VOICE("voice"),

    /**
     * Video view medium
     */
    VIDEO("video");

    private final String value;

    private ViewMedium(final String value) {
        this.value = value;
    }

    /**
     * Serialized as this lower-case string, so renaming a constant leaves the wire format
     * unchanged.
     */
    @JsonValue
    public String getValue() {
        return value;
    }
}
