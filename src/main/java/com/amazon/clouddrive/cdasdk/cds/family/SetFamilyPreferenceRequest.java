/*
 * Request body for setting one family preference: the key, which the call also places in the URL
 * path, and the value as a string.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.PreferenceKey;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code include inherited CloudDriveRequest fields.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@Setter
@Getter
public class SetFamilyPreferenceRequest extends CloudDriveRequest {

    /**
     * Preference key
     */
    @JsonProperty("preferenceKey")
    private PreferenceKey preferenceKey;

    /**
     * Preference value
     */
    @JsonProperty("preferenceValue")
    private String preferenceValue;
}
