/*
 * Models a group-node search response read from JSON, adding a groupsData object to the fields it
 * inherits from SearchKeyResponse.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.cds.search.SearchKeyResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and callSuper = true makes equals and hashCode also compare the
 * inherited SearchKeyResponse fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchGroupNodesResponse extends SearchKeyResponse {


    /**
     * -- GETTER --
     * getter and setter to help serialize/deserialize json property
     */
    @JsonProperty("groupsData")
    private GroupsData groupsData;
}
