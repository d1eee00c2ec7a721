// Stand-in for the service client runtime's JSON client base. invoke marshals the request, POSTs it
// to the endpoint with the operation target in the X-Amz-Target header, through the connection
// factory when one is set, and unmarshals a 2xx body as the response and any other body as the
// service error it names. The system property setu.ads.endpoint, when set, replaces the endpoint
// the app sets (how runs and tests point the ads proxy client at the stand-in server,
// app.setu.service.SetuAdsServer).
package sdk.blackbird.client.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.auth.DeviceService;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;

public abstract class BlackbirdClient {
    public static final String ENDPOINT_PROPERTY = "setu.ads.endpoint";
    public static final String TARGET_HEADER = "X-Amz-Target";

    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "blackbird-client");
        t.setDaemon(true);
        return t;
    });

    private URL endpoint;
    private int requestTimeout;
    private DeviceService connectionFactory;

    public void setEndpoint(String endpoint) throws BlackbirdServiceException {
        String override = System.getProperty(ENDPOINT_PROPERTY);
        try {
            this.endpoint = new URL(override != null && !override.isEmpty() ? override : endpoint);
        } catch (MalformedURLException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public void setRequestTimeout(int timeoutMs) {
        this.requestTimeout = timeoutMs;
    }

    public void setHttpURLConnectionFactory(DeviceService connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> Object invoke(T request, Marshaller<T> marshaller, Unmarshaller unmarshaller,
                                ResponseCallback callback) throws BlackbirdServiceException, BlackbirdError {
        if (endpoint == null) {
            throw new BlackbirdServiceException("No endpoint set");
        }
        Request marshalled = marshaller.marshal(request);
        int status;
        String body;
        try {
            HttpURLConnection connection = connectionFactory != null
                    ? connectionFactory.openConnection(endpoint, Proxy.NO_PROXY)
                    : (HttpURLConnection) endpoint.openConnection();
            connection.setConnectTimeout(requestTimeout);
            connection.setReadTimeout(requestTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty(TARGET_HEADER, marshalled.getTarget());
            try (OutputStream out = connection.getOutputStream()) {
                if (marshalled.getBody() != null) {
                    out.write(marshalled.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            body = read(status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            throw new BlackbirdServiceException(e);
        }
        if (status / 100 == 2) {
            Object response = unmarshaller.UnmarshalOutput(body);
            if (callback != null) {
                callback.onSuccess(request, response);
            }
            return response;
        }
        BlackbirdError error = unmarshaller.UnmarshalException(body);
        if (callback != null) {
            callback.onError(error);
        }
        throw error;
    }

    /** Runs invoke on a background thread; the result or failure goes to the callback only. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> void invokeAsync(T request, Marshaller<T> marshaller, Unmarshaller unmarshaller,
                                   ResponseCallback callback) {
        ASYNC.execute(() -> {
            try {
                invoke(request, marshaller, unmarshaller, callback);
            } catch (BlackbirdServiceException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            } catch (BlackbirdError ignored) {
                // already delivered to the callback by invoke
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }
}
