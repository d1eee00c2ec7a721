// Stand-in for the sign-in library's (MAP) way of authenticating requests for one account: adds
// the account's access token to a connection.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.HttpURLConnection;

public class AuthenticationMethod {
    static final String HEADER = "Authorization";

    private final Context context;
    private final String account;

    AuthenticationMethod(Context context, String account, AuthenticationType type) {
        this.context = context;
        this.account = account;
    }

    void authenticate(HttpURLConnection connection) throws IOException {
        Bundle token = TokenManagement.lookUp(account,
                TokenKeys.getAccessTokenKeyForPackage(context == null ? "" : context.getPackageName()));
        if (MAPResults.isError(token)) {
            throw new IOException(token.getString(MAPResults.KEY_ERROR_MESSAGE));
        }
        connection.setRequestProperty(HEADER, "Bearer " + token.getString(MAPResults.KEY_VALUE));
    }
}
