/*
 * Holds unseen-group counts from JSON: a total and per-kind counts; boxed Longs stay null when
 * absent.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

@Data
public class UnseenAggregations {
    @JsonProperty("groupCount")
    private Long groupCount;

    @JsonProperty("groupKindToCount")
    private Map<String,Long> groupKindToCount;
}
