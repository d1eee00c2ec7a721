package com.amazon.clouddrive.cdasdk.suli.common;

/**
 * Format version of a SULI resource.
 */
public enum ResourceVersion {
    V1,
    V2,
    V3
}
