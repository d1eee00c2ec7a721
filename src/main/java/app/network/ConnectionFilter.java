package app.network;

/**
 * A filter may accept several transports, and any one of them satisfies it.
 */
public interface ConnectionFilter {
    // Whether this filter is satisfied by a WiFi connection.
    boolean isConnectedViaWifi();
    // Whether this filter is satisfied by a mobile connection.
    boolean isConnectedViaMobile();
    // Whether this filter is satisfied by an Ethernet connection.
    boolean isConnectedViaEthernet();
}
