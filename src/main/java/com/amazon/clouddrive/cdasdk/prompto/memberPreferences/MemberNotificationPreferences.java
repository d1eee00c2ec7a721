/*
 * Response body for a member's notification preferences, read by Jackson from the "preferenceSets"
 * array, with Lombok generating accessors, equals and hashCode.
 */
package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import com.amazon.clouddrive.cdasdk.prompto.preferences.PreferenceSet;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class MemberNotificationPreferences {

    @JsonProperty("preferenceSets")
    private List<PreferenceSet> preferenceSets;
}
