// Stand-in for the sign-in library's (MAP) customer attribute store: reads the attributes of the
// account registered in RegisteredAccount.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumSet;

public class CustomerAttributeStore {
    public enum GetAttributeOptions {
        ForceRefresh
    }

    private static CustomerAttributeStore instance;

    private CustomerAttributeStore() {
    }

    public static synchronized CustomerAttributeStore getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerAttributeStore();
        }
        return instance;
    }

    /** The attribute from the local store: its value under "value_key", or an error code. */
    public Bundle peekAttribute(String account, String key) {
        if (!RegisteredAccount.isRegistered(account)) {
            return MAPResults.error(MAPResults.ERROR_NO_ACCOUNT, "Account is not registered");
        }
        String value = RegisteredAccount.getAttribute(key);
        if (value == null) {
            return MAPResults.error(MAPResults.ERROR_NO_VALUE, "No value for attribute " + key);
        }
        return MAPResults.value(value);
    }

    /** Looks the attribute up and answers the callback (may be null) and the future at once. */
    public MAPFuture<Bundle> getAttribute(String account, String key, Callback callback,
            EnumSet<GetAttributeOptions> options) {
        return MAPResults.answer(peekAttribute(account, key), callback);
    }

    /** The value held in an attribute bundle, or null when it holds none. */
    public static String getValueOrAttributeDefault(Bundle bundle) {
        return bundle == null ? null : bundle.getString(MAPResults.KEY_VALUE);
    }
}
