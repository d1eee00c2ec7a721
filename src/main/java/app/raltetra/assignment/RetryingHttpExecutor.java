/*
 * Sends one ServiceRequest to a host over HttpURLConnection and turns the HTTP status into a
 * ServiceResponse or an exception. execute builds the URL once from the base path and the
 * request's query parameters, then opens a fresh connection per attempt, applying headers and an
 * optional POST body. Only IOException thrown inside the attempt is retried, up to maxRetries
 * extra attempts. parseResponse and readStream turn a 200 body and its headers into a
 * ServiceResponse, while a 204 yields an empty one.
 */
package app.raltetra.assignment;

import android.net.TrafficStats;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.TreatmentException;

/**
 * Executes HTTP requests with retry semantics.
 */
class RetryingHttpExecutor {
    /**
     * Used both to encode the request body and to decode response and error streams.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Number of retries after the first attempt, so a value of 2 allows up to three connections.
     */
    private int maxRetries = 0;
    /**
     * Identifier tagged on every metric this executor logs and passed to ServiceResponse for
     * parsing.
     */
    private String clientId ;

    RetryingHttpExecutor(final int maxNumOfRetries, final String raltetraClientIdentifier) {
        // Zero is allowed and means a single attempt with no retry.
        if (maxNumOfRetries < 0) {
            throw new IllegalArgumentException("maxNumOfRetries can't be less than 0.");
        }
        if (raltetraClientIdentifier == null || raltetraClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("raltetraClientIdentifier can't be null nor empty");
        }
        maxRetries = maxNumOfRetries;
        clientId = raltetraClientIdentifier;
    }

    /**
     * basePath goes in as an already encoded authority (the host), and the scheme is https unless
     * basePath names its own, as a base URL from the raltetra.serviceUrl setting does.
     */
    private void applyBaseUrl(final Uri.Builder uri, final String basePath){
        final int schemeEnd = basePath.indexOf("://");
        uri.scheme(schemeEnd < 0 ? "https" : basePath.substring(0, schemeEnd));
        uri.encodedAuthority(schemeEnd < 0 ? basePath : basePath.substring(schemeEnd + 3));

    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks, and closing the wrapping reader in
     * finally closes the stream even when a read throws.
     */
    private String readStream(InputStream is) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is, UTF8_CHARSET));

        try {
            final char[] buf = new char[1024];
            int numRead;
            // read returns -1 at end of stream, which ends the loop.
            while ((numRead = reader.read(buf)) > 0) {
                sb.append(buf, 0, numRead);
            }
        } finally {
            reader.close();
        }

        return sb.toString();
    }

    private ServiceResponse parseResponse(final HttpURLConnection connection) throws IOException {
        // A missing or non-JSON Content-Type or a malformed Cache-Control header makes the
        // ServiceResponse constructor throw IOException, which execute treats like a network
        // failure and may retry.
        final String payload = readStream(connection.getInputStream());
        final Map<String, List<String>> headers = connection.getHeaderFields();

        return new ServiceResponse(headers, payload, clientId);
    }

    /**
     * Executes HTTP request.
     *
     * @param basePath host of the request.
     * @param request serialized HTTP request.
     * @return response from the HTTP call.
     * @throws IOException when HTTP IO operations such as sending requests, receiving responses
     * or parsing responses fail.
     * @throws TreatmentException when received unexpected HTTP status code.
     * @throws RequestTooLongException when Request URL line is too long
     */
    ServiceResponse execute(final String basePath, final ServiceRequest request)
            throws IOException, TreatmentException, RequestTooLongException {
        // Rejects both null and empty basePath before any URL is built.
        if (basePath == null || basePath.isEmpty()) {
            throw new IllegalArgumentException("basePath can't be null.");
        }
        if (request == null) {
            throw new IllegalArgumentException("request can't be null.");
        }


        // The full URL, including the query parameters the request appends, is built once and
        // reused by every attempt.
        final Uri.Builder requestLineBuilder = new Uri.Builder();
        applyBaseUrl(requestLineBuilder, basePath);


        request.appendParams(requestLineBuilder);
        // The limit applies to the whole URL string, scheme, host and query included.
        final int requestLineLength = requestLineBuilder.toString().length();

        // Fail early when the request line is too long.
        if (requestLineLength >= 8190) {
            // A length of 8190 or more throws here before any connection is opened, while 8189
            // passes; being unchecked, this exception is not caught by the retry handler below.
            throw new RequestTooLongException("Request line too long", requestLineLength);
        }

        final URL url = new URL(requestLineBuilder.toString());
        // The thread's current traffic-stats tag is saved so the finally block can restore it
        // after each attempt.
        final int origTrafficTag = TrafficStats.getThreadStatsTag();

        // attempts runs from 0 to maxRetries inclusive, so with maxRetries 0 there is exactly one
        // attempt.
        for (int attempts = 0; attempts <= maxRetries; attempts++) {
            TrafficStats.setThreadStatsTag(87561);
            // Each attempt opens a new connection from the same URL.
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Set before the request's own headers, so a request header with the same key
                // would replace it.
                connection.setRequestProperty("Cache-Control", "no-cache");

                // Apply headers from request.
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }

                // getPayload is called again on every attempt; a null payload leaves the
                // connection as a GET, and any non-null payload, even an empty one, is sent as a
                // POST body.
                final String payload = request.getPayload();
                if (payload != null) {
                    final byte[] body = payload.getBytes(UTF8_CHARSET);

                    // Record payload size.
                    if (request instanceof AssignmentsRequest) {
                        // Body size in bytes is logged only for AssignmentsRequest, once per
                        // attempt.
                        RaltetraMetrics.logAsync("MwacServiceClientPayloadSize",
                                this.clientId,
                                body.length);
                    }

                    // Apply body for POST request.
                    connection.setDoOutput(true); // This makes request use POST instead of GET.
                    // The body has to be written before getResponseCode, which sends the request
                    // and reads the status line.
                    connection.getOutputStream().write(body);
                }

                final int httpStatusCode = connection.getResponseCode();

                // A 204 yields a response with no assignments and a null TTL, so
                // RaltetraServiceClient falls back to its default TTL.
                if (httpStatusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    return ServiceResponse.createEmpty();
                } else if (httpStatusCode == HttpURLConnection.HTTP_OK) {
                    // Only a 200 reads the body.
                    return parseResponse(connection);
                } else if (httpStatusCode == HttpURLConnection.HTTP_REQ_TOO_LONG) {
                    RaltetraMetrics.logCount("ServiceClientInvokeReqTooLongServiceResp",
                            this.clientId);

                    // A 413 from the service is reported with the locally measured URL length, and
                    // as an unchecked exception it leaves the loop without a retry.
                    throw new RequestTooLongException("Request too long", requestLineLength);
                } else if (httpStatusCode == 429){
                    // 429 throws ThrottledException, a TreatmentException, without reading the
                    // error body.
                    throw new ThrottledException("Request was throttled");
                }
                else {
                    // Detail stays "Unknown" when the server sends no error stream.
                    String detail = "Unknown";
                    // Any status from 500 to 599 is logged under its own metric with the error
                    // body and thrown as ServiceClientException.
                    if (httpStatusCode >= 500 && httpStatusCode <= 599) {
                        if(connection.getErrorStream() != null) {
                            detail = readStream(connection.getErrorStream());
                        }
                        RaltetraMetrics.logErrorCount("ServiceClientInternalServiceError",
                                detail,
                                this.clientId);
                        throw new ServiceClientException(String.format(
                                "Service doesn't respond OK or No Content. Response message: %s. Detail: %s",
                                connection.getResponseMessage(),
                                detail
                        ));

                    }

                    // All other statuses become an IOException, which the handler below retries
                    // while attempts remain.
                    if(connection.getErrorStream() != null) {
                        detail = readStream(connection.getErrorStream());
                    }
                    RaltetraMetrics.logErrorCount("ServiceClientInvokeFailure",
                            detail,
                            this.clientId);
                    throw new IOException(String.format(
                            "Service doesn't respond OK or No Content. Response message: %s. Detail: %s",
                            connection.getResponseMessage(),
                            detail
                    ));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // This IOException is thrown from a catch clause, so the sibling IOException
                // handler never sees it and the call fails at once without a retry.
                RaltetraMetrics.logErrorCount("ServiceClientOkHttpException",
                        e.getMessage(),
                        this.clientId);

                // Treat it as a network error.
                throw new IOException("OkHttp client threw an ArrayIndexOutOfBoundsException", e);
            } catch (IOException e) {
                // Before the last attempt the exception is swallowed and the loop continues; on
                // the last one, when attempts equals maxRetries, one metric is logged and the
                // exception is rethrown.
                if (attempts >= maxRetries) {
                    RaltetraMetrics.logErrorCount("ServiceClientInvokeMaxRetriesReachedFailure",
                            e.getMessage(),
                            this.clientId); // Only log when final attempt fails
                    throw e; // Done with retrying, propagate the exception.
                }

                // Otherwise, just catch the exception that leads to retry.
            } finally {
                // Close streams.
                if (connection != null) {
                    // Each close is guarded on its own so a failure in one still lets the others
                    // and disconnect run; getOutputStream may throw on a connection that never
                    // wrote a body, and that is ignored.
                    try {
                        if (connection.getOutputStream() != null) {
                            connection.getOutputStream().close();
                        }
                    } catch (IOException ignored) {}

                    // The JDK's HttpURLConnection throws NullPointerException here once the
                    // response body has been read and closed; Android's does not.
                    try {
                        if (connection.getInputStream() != null) {
                            connection.getInputStream().close();
                        }
                    } catch (IOException | RuntimeException ignored) {}

                    try {
                        // getErrorStream gives null when the server sent no error body, so this
                        // close is skipped for successful responses.
                        if (connection.getErrorStream() != null) {
                            connection.getErrorStream().close();
                        }
                    } catch (IOException ignored) {}

                    // disconnect runs on every attempt, including one that returns, because
                    // finally executes before the return completes.
                    connection.disconnect();
                }

                // Restored on every exit path, so the caller's own tag survives retries and
                // exceptions.
                TrafficStats.setThreadStatsTag(origTrafficTag);
            }


            // Reached only after an IOException was swallowed, so this counts one for each retry
            // about to start.
            RaltetraMetrics.logCount("ServiceClientInvokeRetries",
                    this.clientId);
        }

        // If we've reached here, then reached max number of retries.
        throw new IOException("Exceeds max number of retries.");
    }
}
