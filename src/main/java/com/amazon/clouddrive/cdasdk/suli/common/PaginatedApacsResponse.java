/*
 * Paging metadata returned with a page; primitive ints read as zero when a field is absent.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Data
public class PaginatedApacsResponse {

    @JsonProperty("maxResults")
    private int maxResults;

    @JsonProperty("offset")
    private int offset;

    @JsonProperty("count")
    private int count;
}
