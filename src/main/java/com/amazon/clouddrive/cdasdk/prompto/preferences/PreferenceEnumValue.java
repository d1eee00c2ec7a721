package com.amazon.clouddrive.cdasdk.prompto.preferences;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * One value a preference may take.
 */
@Data
public class PreferenceEnumValue {
    @JsonProperty("value")
    private String value;
}
