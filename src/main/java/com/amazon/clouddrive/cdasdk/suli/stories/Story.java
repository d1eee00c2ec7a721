/*
 * Jackson-mapped story returned by the stories listing; it adds title, schemes, survey, vote and
 * video-narrative fields to the fields it inherits from Collection.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.amazon.clouddrive.cdasdk.suli.common.Collection;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code also include the inherited Collection fields, so two stories with equal
 * own fields but different base fields are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Story extends Collection {
    @JsonProperty("fullTitle")
    private String fullTitle;

    @JsonProperty("schemes")
    private List<String> schemes;

    @JsonProperty("surveyCompleted")
    private Boolean surveyCompleted;

    @JsonProperty("recommendedVideoNarrativeNodeIds")
    private List<String> recommendedVideoNarrativeNodeIds;

    @JsonProperty("videoNarrative")
    private VideoNarrative videoNarrative;

    @JsonProperty("vote")
    private String vote;
}
