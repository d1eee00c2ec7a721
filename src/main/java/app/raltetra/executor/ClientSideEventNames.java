package app.raltetra.executor;

/**
 * Builds the names of client-side events.
 */
public final class ClientSideEventNames {

    /**
     * Returns the Event name to be used for reporting the policy that was applied.
     * @param raltetraName Raltetra Name to be included on the event name for clarity.
     * @return String for the event's name.
     */
    public static String policyAppliedEvent(final String raltetraName) {
        // For example, "Foo" gives "ClientSideFooPolicyApplied". A null name is concatenated as
        // "null".
        return "ClientSide" + raltetraName + "PolicyApplied";
    }

    /**
     * Returns the Event name to be used for reporting the request on raltetra that was allowed by
     * the policy.
     * @param raltetraName The Raltetra Name to be included on the event name.
     * @return String for the event's name.
     */
    public static String allowedRequestEvent(final String raltetraName) {
        // For example, "Foo" gives "ClientSideFooAllowedRequest".
        return "ClientSide" + raltetraName + "AllowedRequest";
    }

    /**
     * Returns the Event name to be used for reporting the request on raltetra that was denied by
     * the policy.
     * @param raltetraName The Raltetra Name to be included on the event name.
     * @return String for the event's name.
     */
    public static String deniedRequestEvent(final String raltetraName) {
        // For example, "Foo" gives "ClientSideFooDeniedRequest".
        return "ClientSide" + raltetraName + "DeniedRequest";
    }
}
