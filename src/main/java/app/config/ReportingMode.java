package app.config;

/**
 * Selects when context reports are written; DefaultConfig uses AUTO.
 */
public enum ReportingMode {
    /**
     * Disable reporting.
     */
    DISABLED,
    /**
     * Log the current context upon starting a new instance of the application or initializing
     * the library after some raltetra changes were detected.
     */
    ON_FIRST,
    /**
     * Log at the current context at regular intervals.
     */
    AUTO,
}
