/*
 * Update request for a node, adding a contentETag field to the inherited node request fields,
 * serialized by Jackson.
 */
package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.NodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateNodeRequest extends NodeRequest {

    @JsonProperty(value = "contentETag")
    private String contentETag;

}
