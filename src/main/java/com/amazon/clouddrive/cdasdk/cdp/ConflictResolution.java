/*
 * Three conflict-resolution choices as plain constants, with no behavior attached here.
 */
package com.amazon.clouddrive.cdasdk.cdp;

public enum ConflictResolution {
    NONE,
    RENAME,
    RENAME_EXISTING
}
