/*
 * Broadcast receiver that holds a list of connection filters, each waiting for a certain kind of
 * network. On a connectivity-change broadcast that reports a connection, it checks the current
 * network in the order WiFi, mobile, Ethernet and removes every filter that accepts the first type
 * found. Once no filters remain, it unregisters itself from the context. onReceive is
 * synchronized, so matching and removal on the shared list happen one broadcast at a time.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {

    private Context context;
    private List<ConnectionFilter> filters = new ArrayList<ConnectionFilter>();
    /**
     * unregisterIfIdle does nothing unless this flag is true, and it clears the flag after
     * unregistering.
     */
    private boolean registered = false;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    private void unregisterIfIdle() {
        if (!registered)
            return;
        if (filters.size() == 0)
        {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public synchronized void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        // Other actions return at once. For connectivity changes, a missing "noConnectivity" extra
        // defaults to true, so such broadcasts are ignored as well.
        if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
            return;
        // Only act when the broadcast reports that connectivity is available.
        if (intent.getBooleanExtra("noConnectivity", true))
            return;

        // Matches are collected first and removed afterwards, because removing from filters inside
        // the for-each loop would throw ConcurrentModificationException.
        List<ConnectionFilter> matches = new ArrayList<ConnectionFilter>();

        // Only the first connected type counts. On WiFi, a filter that accepts only mobile stays
        // in the list even if mobile is also up.
        if (NetworkState.from(this.context).isConnectedViaWifi()) {
            for (ConnectionFilter f : filters) {
                if (f.isConnectedViaWifi())
                    matches.add(f);
            }
        } else if (NetworkState.from(this.context).isConnectedViaMobile()) {
            for (ConnectionFilter f : filters) {
                if (f.isConnectedViaMobile())
                    matches.add(f);
            }
        } else if (NetworkState.from(this.context).isConnectedViaEthernet()) {
            for (ConnectionFilter f : filters) {
                if (f.isConnectedViaEthernet())
                    matches.add(f);
            }
        }

        for (ConnectionFilter f : matches)
            filters.remove(f);

        unregisterIfIdle();

    }
}
