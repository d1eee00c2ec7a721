package app.auth;

import android.content.Context;

import com.amazon.identity.auth.device.api.AuthenticatedURLConnection;
import com.amazon.identity.auth.device.api.AuthenticationMethod;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.AuthenticationType;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An AuthManager creates new MAP authenticated connections for the registered account.
 */
public class AuthManager {
    /**
     * Created on the first getInstance call and kept for the life of the process, so contexts
     * passed to later calls are ignored.
     */
    private static AuthManager instance;
    private final MAPAccountManager accountManager;

    /**
     * Gets singleton instance of AuthManager.
     */
    public static AuthManager getInstance(final Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }

        return instance;
    }

    private AuthManager(final Context context) {
        accountManager = new MAPAccountManager(context);
    }

    /**
     * Opens a MAP authenticated HTTP connection to the given URL.
     *
     * @param context             Application context
     * @param serverEndpointToUse Target server to open connection with
     * @return HttpURLConnection A new MAP authenticated HTTP URLConnection
     */
    public HttpURLConnection openConnection(final Context context, final URL serverEndpointToUse)
            throws IOException, AuthException {
        // An absent or empty account fails here, before any connection is opened, so callers get
        // AuthException rather than an unauthenticated request.
        final String screenSourceDeviceId = accountManager.getAccount();
        if (screenSourceDeviceId == null ||
                screenSourceDeviceId.length() <= 0) {
            throw new AuthException("Authentication failed. Please Sign in onto the device");
        }
        // Built on every call so the connection uses whichever account is registered at that
        // moment.
        final AuthenticationMethodFactory authenticationMethodFactory = new AuthenticationMethodFactory(
                context,
                screenSourceDeviceId);
        final AuthenticationMethod authenticationMethod =
                authenticationMethodFactory.newAuthenticationMethod(AuthenticationType.OAuth);
        return AuthenticatedURLConnection
                .openConnection(serverEndpointToUse, authenticationMethod);
    }
}
