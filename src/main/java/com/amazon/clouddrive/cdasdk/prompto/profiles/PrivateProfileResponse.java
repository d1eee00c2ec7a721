/*
 * Adds to the public profile response the fields for the caller's own profile; getProfile in this
 * package returns this type.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.ContentAggregationsResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = true, equality and hash code also compare inherited fields, so responses
 * differing only there are unequal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class PrivateProfileResponse extends PublicProfileResponse {

    @JsonProperty("unseenAggregations")
    private UnseenAggregations unseenAggregations;

    @JsonProperty("unseenContentAggregations")
    private ContentAggregationsResponse unseenContentAggregations;

    @JsonProperty("preferences")
    private CustomerPreferences preferences;

    @JsonProperty("capabilities")
    private List<String> capabilities;

    @JsonProperty("contactImportStates")
    private Map<String,String> contactImportStates;
}
