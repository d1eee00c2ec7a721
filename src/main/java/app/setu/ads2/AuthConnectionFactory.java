/*
 * Opens OAuth-authenticated HTTP connections for the device's registered account and serves as the
 * DeviceService that supplies connections to the service client. Each call looks up the current
 * account and builds a fresh authentication method, so an account change takes effect on the next
 * connection.
 */
package app.setu.ads2;

import android.content.Context;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import app.auth.DeviceService;
import sdk.blackbird.client.exception.BlackbirdServiceException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class AuthConnectionFactory implements DeviceService {
    private final Context context;
    private final MAPAccountManager accountManager;

    public AuthConnectionFactory(
            final Context context,
            final MAPAccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
    }

    @Override
    public HttpURLConnection openConnection(final URL url, final Proxy proxy) throws BlackbirdServiceException {
        // A null URL is rejected before any account lookup.
        if (url == null) {
            throw new BlackbirdServiceException("Url is null");
        } else {
            HttpURLConnection connection = null;

            try {
                String account = this.accountManager.getAccount();
                AuthenticationMethod method = new AuthenticationMethodFactory(this.context, account)
                        .newAuthenticationMethod(AuthenticationType.OAuth);
                connection = AuthenticatedURLConnection.openConnection(url, method);
            } catch (IOException e) {
                e.printStackTrace();
                throw new BlackbirdServiceException(e);
            }

            return connection;
        }
    }
}
