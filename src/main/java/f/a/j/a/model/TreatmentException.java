/*
 * Checked exception for treatment failures, built from a message, a cause, or both.
 */
package f.a.j.a.model;

public class TreatmentException extends Exception {

    public TreatmentException(String message) {
        super(message);
    }

    public TreatmentException(Throwable cause) {
        super(cause);
    }

    public TreatmentException(String message, Throwable cause) {
        super(message, cause);
    }

}
