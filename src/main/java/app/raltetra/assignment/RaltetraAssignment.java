package app.raltetra.assignment;

/**
 * Represents the assignment of a specific raltetra based on the response from the service.
 */
final class RaltetraAssignment {
    private String treatment;
    private String allocationVersion;
    private boolean mayTrigger;

    /**
     * treatment and allocationVersion may be null. The parser passes null for invalid weblabs and
     * for fields that fail its checks.
     */
    RaltetraAssignment(String name, String treatment, String allocationVersion, boolean mayTrigger) {
        this.treatment = treatment;
        this.allocationVersion = allocationVersion;
        this.mayTrigger = mayTrigger;
    }

    /**
     * True if an assignment for this raltetra may trigger it to the customer.
     */
    boolean isMayTrigger() {
        return mayTrigger;
    }

    String getTreatment() {
        return treatment;
    }

    /**
     * The internal raltetra allocation version.
     */
    String getAllocationVersion() {
        return allocationVersion;
    }
}
