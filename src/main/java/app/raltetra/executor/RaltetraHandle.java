package app.raltetra.executor;

import java.util.concurrent.RejectedExecutionException;

/**
 * The RaltetraHandle should typically be owned by client program.  It can
 * be used to retrieve the treatment of WebLabs.
 */
public interface RaltetraHandle {
    /**
     * Evaluates the RalteTra treatment.
     * @return The Treatment object that can be used by the client to retrieve some information
     *  about the Treatment.
     * @throws RejectedExecutionException when the submission fails to be executed.
     */
    Treatment prepareTreatment() throws RejectedExecutionException;

    /**
     * Returns the treatment value of the raltetra.
     * @return the treatment value of the raltetra being queried.
     */
    String getTreatment();
}
