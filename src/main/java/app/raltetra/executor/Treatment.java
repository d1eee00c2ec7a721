package app.raltetra.executor;

/**
 * Treatment objects are provided to the clients when they query for their treatments.
 */
public interface Treatment {

    /*
     * Expose the string value for the treatment.  Client programs should consult this method to get
     * their treatment.
     *
     * @return Treatment value
     */
    String getTreatment();

}
