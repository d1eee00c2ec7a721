/*
 * Query options for listing stories, mapped by Jackson to the JSON names given, on top of whatever
 * the class inherits from PaginatedApacsRequest. Boxed types let each option stay null when it is
 * unset.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.amazon.clouddrive.cdasdk.suli.common.PaginatedApacsRequest;
import com.amazon.clouddrive.cdasdk.suli.common.SortPreference;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equals and hashCode also use the superclass's versions, so inherited fields
 * count too.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ListStoriesRequest extends PaginatedApacsRequest {

    @JsonProperty("scoreFilterLevel")
    private ScoreFilterLevel scoreFilterLevel;

    @JsonProperty("includeCount")
    private Boolean includeCount;

    @JsonProperty("sort")
    private SortPreference sort;

    @JsonProperty("includeCollectionType")
    private Boolean includeCollectionType;

    @JsonProperty("includeFilters")
    private Boolean includeFilters;

    @JsonProperty("type")
    private String type;

}
