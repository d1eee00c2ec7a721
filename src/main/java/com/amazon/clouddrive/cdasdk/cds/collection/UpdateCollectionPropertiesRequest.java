/*
 * Carries a collection-properties update: the target node id, which also fills the URL path, and
 * the ordered list of operations sent as JSON. The resource version comes from the parent class.
 */
package com.amazon.clouddrive.cdasdk.cds.collection;

import com.amazon.clouddrive.cdasdk.cds.common.CollectionPropertiesUpdateObject;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Getter
@Setter
public class UpdateCollectionPropertiesRequest extends VersionedNodeRequest {
    @JsonProperty("id") private String id;

    @JsonProperty("operations") private List<CollectionPropertiesUpdateObject> operations;
}
