/*
 * Adds paging fields to the base APACS request; boxed types let each stay null when unset.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class PaginatedApacsRequest extends APACSRequest {

    @JsonProperty("offset")
    private Integer offset;

    @JsonProperty("limit")
    private Integer limit;

    @JsonProperty("token")
    private String token;

    @JsonProperty("fetchPrevPage")
    private Boolean fetchPrevPage;
}
