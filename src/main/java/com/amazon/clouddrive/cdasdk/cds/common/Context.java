package com.amazon.clouddrive.cdasdk.cds.common;

import lombok.Data;

/**
 * Where a call is made from; nothing fills it yet.
 */
@Data
public class Context {
}
