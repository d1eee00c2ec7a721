package app.raltetra.executor;

import f.a.j.a.model.AssignmentStatus;

import java.util.concurrent.Future;

/**
 * Used internally to communicate the treatment of a prepared raltetra.
 */
class TreatmentResult implements Treatment {

    private String treatment;

    /* This constructor is for internal use only.*/
    TreatmentResult(final String treatment, final Future<AssignmentStatus> trigger)
             throws IllegalArgumentException {
        // Both arguments must be non-null. Only the treatment string is stored, so getTreatment
        // never returns null.
        if (treatment == null)  {
            throw new IllegalArgumentException("treatment can't be null");
        }
        if (trigger == null) {
            throw new IllegalArgumentException("trigger can't be null");
        }
        this.treatment = treatment;
    }

    /*
     * Expose the string value for the treatment.
     *
     * @return Treatment value
     */
    @Override
    public String getTreatment() {
        return treatment;
    }
}
