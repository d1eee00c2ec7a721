/*
 * Checked TreatmentException signalling that the service answered with HTTP 429.
 */
package app.raltetra.assignment;

import f.a.j.a.model.TreatmentException;

public class ThrottledException extends TreatmentException {
    ThrottledException(final String s) {
        super(s);
    }
}
