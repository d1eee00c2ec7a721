/*
 * Input for dismissing the onboarding experience, with an enhanced-search flag and an app
 * identifier. Equality includes the superclass's fields.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.amazon.clouddrive.cdasdk.aps.common.APSInput;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 *  {@link APSInput} object for the Dismiss FTUE API
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class DismissFTUERequest extends APSInput {

    /**
     * Boxed, so null means unset rather than false.
     */
    @JsonProperty("enableEnhancedSearch")
    private Boolean enableEnhancedSearch;

    @JsonProperty("appId")
    private String appId;
}
