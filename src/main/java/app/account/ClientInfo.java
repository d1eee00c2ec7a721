package app.account;

import android.content.Context;

/**
 * Represents all the client information.
 */
public interface ClientInfo extends AccountInfo {

    ClientInfo2 getSettings();

    /**
     * The DeviceInfo returned by getConfig is app.account.DeviceInfo, as no import names another.
     */
    Context getContext();

    /**
     * Get a component containing getters for the current device information and properties.
     *
     * @return device info
     */
    DeviceInfo getConfig();

    /**
     * Getter for the account info.
     *
     * @return an account info object
     */
    AccountInfo getAccountInfo();
}
