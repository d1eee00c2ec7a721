/*
 * Kinds of family change events that getEventType reports for dispatch.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

public enum FamilyChangeEventType {

    CHECKPOINT, RESET, UPDATE_NODE, UPDATE_FAMILY
}
