/*
 * Holds the server's reply to a collection-properties update: the node id, its eTag and the
 * resulting collection properties. The status code comes from the base response class, and
 * equality also compares it.
 */
package com.amazon.clouddrive.cdasdk.cds.collection;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.amazon.clouddrive.cdasdk.cds.common.CollectionProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Getter
@Setter
public class CollectionPropertiesResponse extends CloudDriveResponse {
    @JsonProperty("id") private String id;

    @JsonProperty("eTag") private String eTag;

    @JsonProperty("collectionProperties") private CollectionProperties collectionProperties;
}
