/*
 * Lists the outcome states an assignment can end in.
 */
package f.a.j.a.model;

public enum AssignmentStatus {
    SUCCESSFUL,

    REJECTED_FOR_ALLOCATION_MISMATCH,

    OVERRIDDEN,

    OVERRIDDEN_LOCALLY
}
