// Stand-in for the service client runtime's connection factory: the client opens every
// request's connection through it (AuthConnectionFactory adds the signed-in account's token).
package app.auth;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import sdk.blackbird.client.exception.BlackbirdServiceException;

public interface DeviceService {
    HttpURLConnection openConnection(URL url, Proxy proxy) throws BlackbirdServiceException;
}
