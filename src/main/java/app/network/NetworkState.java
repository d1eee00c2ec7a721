/*
 * Captures the active network once, in from(), and answers transport questions against that
 * snapshot, so later connectivity changes are not seen.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The transport of the active network connection, read once when created.
 */
public final class NetworkState {

    private final NetworkInfo activeNetwork;

    private NetworkState(NetworkInfo activeNetwork) {
        this.activeNetwork = activeNetwork;
    }

    public static NetworkState from(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager leaves the snapshot null, which makes every check return
        // false instead of throwing.
        return new NetworkState(connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null);
    }

    public boolean isConnectedViaWifi() {
        return isConnectedVia(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedViaMobile() {
        return isConnectedVia(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isConnectedViaEthernet() {
        return isConnectedVia(ConnectivityManager.TYPE_ETHERNET);
    }

    private boolean isConnectedVia(int type) {
        // All three conditions must hold. For example, a Wi-Fi network that is still connecting
        // gives false from every method, and a connected Ethernet link gives true only from
        // isConnectedViaEthernet.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == type;
    }
}
