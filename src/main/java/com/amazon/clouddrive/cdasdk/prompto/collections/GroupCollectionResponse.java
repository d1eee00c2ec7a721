/*
 * Prompto response carrying the id of a collection shared in a group, plus the
 * PromptoServiceResponse fields, which Lombok equality also compares.
 */
package com.amazon.clouddrive.cdasdk.prompto.collections;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A collection shared in a group.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupCollectionResponse extends PromptoServiceResponse {
    @JsonProperty("collectionId")
    private String collectionId;
}
