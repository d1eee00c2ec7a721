package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;

/**
 * One include rule of a collection query; nothing fills it yet.
 */
@Data
public class CollectionFilterObject {
}
