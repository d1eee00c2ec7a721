/*
 * Outcome categories for a service response: success, error, throttling, server fault.
 */
package app.raltetra.assignment;

public enum ResponseStatus {
    SUCCESSFUL,
    ERROR,
    THROTTLED,
    INTERNAL_SERVER_ERROR
}
