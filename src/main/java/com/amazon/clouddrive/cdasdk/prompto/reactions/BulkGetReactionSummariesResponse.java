/*
 * Holds the bulk summary result in two string-keyed maps that Jackson fills through the annotated
 * setters; a map stays null if its key is absent from the JSON.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality compares both maps, so two responses match only when their summaries and errors both
 * match.
 */
@EqualsAndHashCode
@ToString
public class BulkGetReactionSummariesResponse {
    @Getter
    @JsonProperty("summaryMap")
    private Map<String, ReactionSummaryResponse> summaryMap;

    @Getter
    @JsonProperty("errorMap")
    private Map<String, String> errorMap;

    @JsonProperty("errorMap")
    public void setErrorMap(Map<String, String> errorMap) {
        this.errorMap = errorMap;
    }

    @JsonProperty("summaryMap")
    public void setSummaryMap(Map<String, ReactionSummaryResponse> summaryMap) {
        this.summaryMap = summaryMap;
    }
}
