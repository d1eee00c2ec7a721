package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A single node returned by a child or node call.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NodeInfoResponse extends NodeInfo {
}
