package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A date-time as the service writes it, e.g. "2021-03-05T14:30:00.000Z"; read and written as a
 * plain JSON string.
 */
@EqualsAndHashCode
@ToString
public class ISO8601 {
    private final String value;

    @JsonCreator
    public ISO8601(final String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }
}
