package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;

/**
 * How restored nodes are deduplicated; nothing fills it yet.
 */
@Data
public class DedupeContext {
}
