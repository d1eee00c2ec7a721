package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.NodeRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Creates a node, e.g. an album (kind "VISUAL_COLLECTION").
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PostNodeRequest extends NodeRequest {
}
