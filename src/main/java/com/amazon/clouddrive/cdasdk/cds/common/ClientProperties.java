/*
 * Client-side created and updated timestamps, each read from JSON as an ISO8601 value.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ClientProperties {
    @JsonProperty("dateCreated") private ISO8601 dateCreated;

    @JsonProperty("dateUpdated") private ISO8601 dateUpdated;
}
