package app.metrics2;

/**
 * The type of metric represented by the data.
 */
public enum RecordingType {
    /**
     * Specifies this metric has been defined for customers to consume.
     */
    CUSTOMER,

    /**
     * Specifies this metric is intended for operational or diagnostic use only.
     */
    STANDARD
}
