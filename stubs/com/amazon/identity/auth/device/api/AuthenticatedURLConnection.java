// Stand-in for the sign-in library's (MAP) authenticated connections: opens a plain
// HttpURLConnection carrying the account's access token.
package com.amazon.identity.auth.device.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AuthenticatedURLConnection {
    private AuthenticatedURLConnection() {
    }

    public static HttpURLConnection openConnection(URL url, AuthenticationMethod method)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        method.authenticate(connection);
        return connection;
    }
}
