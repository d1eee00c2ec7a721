/*
 * Checks connectivity and registers or unregisters network callbacks; ConnectivityNetworkMonitor
 * implements this over the system ConnectivityManager.
 */
package app.time;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public interface NetworkMonitor {

    boolean isConnected();

    void registerCallback(NetworkRequest request,
                                        ConnectivityManager.NetworkCallback networkCallback);

    void unregisterCallback(ConnectivityManager.NetworkCallback networkCallback);
}
