// Stand-in for the device's sign-in service (MAP): the one account registered on this device, its
// customer attributes, the device data and the access token. Not part of the vendor API; tests and
// the start command set these values before the app reads them.
package com.amazon.identity.auth.device.api;

import java.util.HashMap;
import java.util.Map;

public final class RegisteredAccount {
    public static final String DEFAULT_ACCOUNT_ID = "amzn1.account.TESTACCOUNT";
    public static final String DEFAULT_MARKETPLACE = "ATVPDKIKX0DER";
    public static final String DEFAULT_COUNTRY = "US";
    public static final String DEFAULT_DEVICE_SERIAL = "TESTSERIAL0001";
    public static final String DEFAULT_DEVICE_TYPE = "ATESTDEVICETYPE";
    public static final String DEFAULT_DEVICE_NAME = "Test TV";
    public static final String DEFAULT_TOKEN = "test-access-token";

    private static String accountId;
    private static String token;
    private static final Map<String, String> attributes = new HashMap<>();
    private static final Map<String, String> deviceData = new HashMap<>();

    static {
        reset();
    }

    private RegisteredAccount() {
    }

    /** Registers the default test account again, with its default attributes and token. */
    public static synchronized void reset() {
        accountId = DEFAULT_ACCOUNT_ID;
        token = DEFAULT_TOKEN;
        attributes.clear();
        attributes.put("PFM", DEFAULT_MARKETPLACE);
        attributes.put("COR", DEFAULT_COUNTRY);
        attributes.put("isAnonymous", "false");
        attributes.put("com.amazon.dcp.sso.token.device.deviceserialname", DEFAULT_DEVICE_SERIAL);
        attributes.put("com.amazon.dcp.sso.token.devicedevicetype", DEFAULT_DEVICE_TYPE);
        attributes.put("com.amazon.dcp.sso.property.devicename", DEFAULT_DEVICE_NAME);
        deviceData.clear();
        deviceData.put("DeviceType", DEFAULT_DEVICE_TYPE);
    }

    public static synchronized String getAccountId() {
        return accountId;
    }

    /** Sets the access token; null makes token requests fail. */
    public static synchronized void setToken(String value) {
        token = value;
    }

    public static synchronized String getToken() {
        return token;
    }

    /** Sets a customer attribute of the account ("PFM", "COR", ...); null removes it. */
    public static synchronized void setAttribute(String key, String value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    public static synchronized String getAttribute(String key) {
        return attributes.get(key);
    }

    public static synchronized String getDeviceValue(String key) {
        return deviceData.get(key);
    }

    static synchronized boolean isRegistered(String id) {
        return id != null && id.equals(accountId);
    }
}
