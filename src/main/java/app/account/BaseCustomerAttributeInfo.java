package app.account;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import app.logging.Logger2;

/**
 * Abstract implementation of customer attribute info
 */
public abstract class BaseCustomerAttributeInfo {

    private final Logger2 logger;
    private final AccountInfo accountInfo;
    private final CustomerAttributeStore attributeStore;

    public BaseCustomerAttributeInfo(AccountInfo accountInfo, CustomerAttributeStore attributeStore, Logger2 logger) {
        this.logger = logger;
        this.accountInfo = accountInfo;
        this.attributeStore = attributeStore;
    }

    /**
     * Get an attribute from the account store or return the default value if an error is returned.
     *
     * @param attributeName the attribute name
     * @param defaultValue the default attribute value
     * @return the attribute or the default value specified
     */
    protected String getAttributeOrDefault(String attributeName, String defaultValue) {
        // Returns defaultValue without touching the store when there is no account id, or when the
        // peeked bundle carries an error code.
        String result;
        String accountId = this.accountInfo.getAccountId();

        if (accountId == null) {
            // A null defaultValue is logged as "null".
            this.logger.e("BaseCustomerAttributeInfo",
                    String.format("Account ID is null, returning default value (%s).", defaultValue));
            result = defaultValue;
        } else {
            Bundle attributeBundle = this.attributeStore.peekAttribute(accountId, attributeName);

            if (attributeBundle.containsKey("error_code_key")) {
                this.logger.e("BaseCustomerAttributeInfo",
                        String.format("Bundle contains error code, returning default value (%s).", defaultValue));
                result = defaultValue;
            }else {
                // Otherwise returns the store's value or its attribute default, which may differ
                // from defaultValue.
                result = CustomerAttributeStore.getValueOrAttributeDefault(attributeBundle);
            }
        }

        return result;
    }
}
