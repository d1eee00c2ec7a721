/*
 * Reports connectivity through the system ConnectivityManager and passes network callback
 * registration straight to it, logging each call. On API 23 and later, isConnected returns true
 * only when the active network is connected, validated, and offers internet access or a VPN
 * transport.
 */
package app.time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import app.logging.Logger2;

import java.util.Objects;

public class ConnectivityNetworkMonitor implements NetworkMonitor {

    private final ConnectivityManager connectivityManager;
    private final Logger2 logger;

    public ConnectivityNetworkMonitor(final Context context, final Logger2 logger) {
        // Fails at construction with NullPointerException if the connectivity service is
        // unavailable, so later calls use the manager without null checks.
        this.connectivityManager = Objects.requireNonNull(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        this.logger = logger;
    }

    /**
     * Both conditions must hold: internet capability or a VPN transport, and validation. Example:
     * a Wi-Fi network that has INTERNET but is not yet VALIDATED gives false.
     */
    private boolean hasInternetCapability() {
        final Network activeNetwork = connectivityManager.getActiveNetwork();
        final NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork);
        return capabilities != null
                && ((capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    @Override
    public boolean isConnected() {
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // getActiveNetwork, used by hasInternetCapability, exists only from API 23, so older
        // devices rely on NetworkInfo alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return isNetworkConnected && hasInternetCapability();
        }

        return isNetworkConnected;
    }

    @Override
    public void registerCallback(final NetworkRequest request,
                                       final ConnectivityManager.NetworkCallback networkCallback) {
        logger.d("NetworkUtilImpl", "registerNetworkCallback");
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public void unregisterCallback(final ConnectivityManager.NetworkCallback networkCallback) {
        logger.d("NetworkUtilImpl", "unregisterNetworkCallback");
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
