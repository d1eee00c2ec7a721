package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Preference on how to determine the order of resources during cluster search.
 */
public enum SortPreference {
    /**
     * Sort resources by relevance.
     */
    RELEVANCE("relevance"),

    /**
     * Sort resources from latest to oldest date taken.
     */
    DATE_TAKEN_DESC("dateTakenDesc");

    private final String value;

    private SortPreference(final String value) {
        this.value = value;
    }

    /**
     * Jackson writes this string instead of the constant name, e.g. DATE_TAKEN_DESC becomes
     * "dateTakenDesc".
     */
    @JsonValue
    public String getValue() {
        return value;
    }
}
