/*
 * Notified when the Blackbird service binding is established or lost.
 */
package app.blackbird.ads;

public interface BlackbirdConnectionListener {
    void onConnected();

    void onDisconnected();
}
