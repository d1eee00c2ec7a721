package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A node as returned by a call that created or changed it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EditableNodeInfo extends NodeInfo {
}
