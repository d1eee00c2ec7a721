/*
 * Enumerates automation clients, each with a fixed identifier, display name and enabled flag; its
 * single constant is disabled.
 */
package f.a.j.a.registry;

public enum AutomationClient {

    MBM_AUTOMATION("MBM_AUTOMATION_140447", "C_Client", false);

    private String clientId;
    private String clientName;
    /**
     * Only enabled is final; clientId and clientName are assigned only in the constructor.
     */
    private final boolean enabled;

    AutomationClient(String clientId, String clientName, boolean enabled) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.enabled = enabled;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
