/*
 * A TreatmentException that carries only a message and can be created only within this package.
 */
package app.raltetra.assignment;

import f.a.j.a.model.TreatmentException;

public class ServiceClientException extends TreatmentException {
    ServiceClientException(String message) {
        super(message);
    }
}
