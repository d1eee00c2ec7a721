/*
 * Callback that an expiry policy fires when a checked treatment has expired.
 */
package f.a.j.a.expiry;

public interface ExpiryListener {
    void onExpired();
}
