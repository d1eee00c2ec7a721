// Stand-in for the sign-in library's (MAP) factory of request authentication for one account.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class AuthenticationMethodFactory {
    private final Context context;
    private final String account;

    public AuthenticationMethodFactory(Context context, String account) {
        this.context = context;
        this.account = account;
    }

    public AuthenticationMethod newAuthenticationMethod(AuthenticationType type) {
        return new AuthenticationMethod(context, account, type);
    }
}
