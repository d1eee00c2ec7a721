// Stand-in for the sign-in library's (MAP) token service: hands out the access token set in
// RegisteredAccount for the registered account, answering the callback at once.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class TokenManagement {
    public TokenManagement(Context context) {
    }

    public MAPFuture<Bundle> getToken(String account, String key, Bundle options, Callback callback) {
        return MAPResults.answer(lookUp(account, key), callback);
    }

    static Bundle lookUp(String account, String key) {
        if (!RegisteredAccount.isRegistered(account)) {
            return MAPResults.error(MAPResults.ERROR_NO_ACCOUNT, "Account is not registered");
        }
        String token = RegisteredAccount.getToken();
        if (!TokenKeys.isAccessTokenKey(key) || token == null) {
            return MAPResults.error(MAPResults.ERROR_NO_VALUE, "No token for " + key);
        }
        return MAPResults.value(token);
    }
}
