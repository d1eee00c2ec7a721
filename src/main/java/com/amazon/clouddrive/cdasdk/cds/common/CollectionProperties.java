package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;

/**
 * The rules of a smart collection; nothing reads them yet.
 */
@Data
public class CollectionProperties {
}
