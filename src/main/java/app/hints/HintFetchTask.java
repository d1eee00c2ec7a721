/*
 * Runs one hint request off the main thread and hands the outcome to a callback keyed by the hint
 * key. The background step first resolves the wakeword name and encodes the contextual metadata.
 * It then fills a missing client package name and version into the shared request object, builds
 * the URL through the client, and opens an authenticated connection. The outcome is packed into a
 * FetchResult holding either a parsed HintResponse or a HintException. onPostExecute routes it to
 * onHints or onError, and onCancelled reports cancellation. If the weakly held client has been
 * collected, the task yields null and no callback fires.
 */
package app.hints;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Trace;
import android.util.Log;

import app.auth.AuthManager;

import org.apache.commons.lang3.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class HintFetchTask extends AsyncTask<AuthManager, Void, HintFetchTask.FetchResult> {

    /**
     * Uses the client's simple name so these log lines share HintClient's tag.
     */
    private static final String TAG = HintClient.class.getSimpleName();

    /**
     * Held weakly so a pending task does not keep the client alive; it is checked once at the
     * start of the background work.
     */
    private final WeakReference<HintClient> clientRef;
    private final HintRequest request;
    private final String hintKey;
    private final HintClient.HintCallback listener;

    /**
     * Creates a new Hint Fetch task with given information.
     * @param client The parent {@link HintClient} instance
     * @param hintKey The unique hint key
     * @param request The {@link HintRequest} object
     * @param listener The {@link HintClient.HintCallback} where the task should send the results
     */
    public HintFetchTask(
        final HintClient client,
        final String hintKey,
        final HintRequest request,
        final HintClient.HintCallback listener) {
        this.clientRef = new WeakReference<>(client);
        this.hintKey = hintKey;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected FetchResult doInBackground(AuthManager... params) {
        // Without an AuthManager the task returns null, which onPostExecute ignores, so the
        // listener is never told.
        if (params == null || params.length <= 0) {
            return null;
        }
         final AuthManager auth = params[0];

        HttpURLConnection conn = null;
        InputStream is = null;

        HintClient client = clientRef.get();
        if (client == null) {
            return null;
        }
        FetchResult retVal = new FetchResult();
        final Context context = client.getContext();

        String app = null;
        try {
            // Each trace section is closed in a finally block, so early returns and exceptions
            // still end it.
            Trace.beginSection("HintClient.gettingWakeword");
            app = request.getNameProvider().getAppName(context);
            // A null, empty or whitespace-only name fails the fetch before any network call, so
            // there is no request id yet.
            if (StringUtils.isBlank(app)) {
                Log.e(TAG, "Null wakeword, returning a HintError");
                retVal.error = new HintException(null, "Unable to resolve wakeword");
                return retVal;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception retrieving wakeword, returning a HintError", e);
            retVal.error = new HintException(null, "Unable to resolve wakeword");
            return retVal;
        } finally {
            Trace.endSection();
        }
        String metadataJson = null;
        try {
            // A metadata encoding failure also aborts before the network call, with its own error
            // message.
            metadataJson = client.getMetadataEncoder().encode(context, request.getMetadataSource());
        } catch (Exception e) {
            Log.e(TAG, "Exception serializing request, returning a HintError", e);
            retVal.error = new HintException(null, "Unable to serialize contextual metadata");
            return retVal;
        }

        // Fills the name only when it is missing, and writes it into the request itself, so later
        // fetches with the same request skip the retriever. A retriever failure is only logged,
        // and the request goes ahead without a package name.
        if (request.getClientPackageName() == null || request.getClientPackageName().isEmpty()) {
            try {
                Trace.beginSection("HintClient.gettingPackageName");
                Log.d(TAG, "Filling package name from retriever.");
                final String packageName = request.getPackageInfoRetriever().getPackageName(context);
                request.setClientPackageName(packageName);
            } catch (final Exception e) {
                Log.e(TAG, "Exception retrieving the package name.", e);
            } finally {
                Trace.endSection();
            }
        }

        // Same fill-if-missing rule as the package name; a failure here is logged and ignored.
        if (request.getClientPackageVersion() == null ||
                request.getClientPackageVersion().isEmpty()) {
            try {
                Trace.beginSection("HintClient.gettingPackageVersion");
                Log.d(TAG, "Filling package version from retriever.");
                final String packageVersion = request
                        .getPackageInfoRetriever().getVersionString(context);
                request.setClientPackageVersion(packageVersion);
            } catch (final Exception e) {
                Log.e(TAG, "Exception retrieving the package version.", e);
            } finally {
                Trace.endSection();
            }
        }

        // This section spans URL building, the connection and parsing; it is closed in the finally
        // block below.
        Trace.beginSection("HintClient.FetchingHints");
        // Declared outside the try so the catch block can attach any request id already read from
        // the headers.
        String requestId = null;
        try {
            final URL url = client.buildUrl(request, app, metadataJson);
            // A null URL from the client is reported as an unknown base url; the finally block
            // still ends the trace section.
            if (url == null) {
                retVal.error = new HintException(null, "Unknown base url");
                return retVal;
            }

            conn = auth.openConnection(context, url);
            int responseCode = conn.getResponseCode();

            Map<String, List<String>> headers = conn.getHeaderFields();
            if (headers != null) {
                // Only the first value of this header is used as the request id for the response
                // and for errors.
                List<String> requestIdHeaders = headers.get("X-Amzn-RequestId");
                if (requestIdHeaders != null && !requestIdHeaders.isEmpty()) {
                    requestId = requestIdHeaders.get(0);
                }
            }

            String message;
            // A 200 response is parsed as hints and 204 gets a fixed message. Any other code reads
            // the error body, e.g. 500 with body "oops" gives "Invalid HTTP response code: 500 -
            // Message: oops" and status 500.
            if (responseCode == 200) {
                is = conn.getInputStream();
                retVal.response = parseResponse(requestId, is);
            } else {
                if (responseCode == 204) {
                    message = "No hints available, please check your request information";
                } else {
                    is = conn.getErrorStream();
                    // getErrorStream can return null, in which case the literal text "null"
                    // becomes the message.
                    message = is == null ? "null" : readStream(is);
                }
                retVal.error =
                    new HintException(
                        requestId,
                        String.format("Invalid HTTP response code: %d - Message: %s", responseCode,message));
                // The only place a status code is set; errors from exceptions or the earlier
                // checks keep -1.
                retVal.error.setStatusCode(responseCode);
            }
        } catch (Exception e) {
            // Connection, I/O and parse exceptions all become the cause of a HintException, with
            // the request id if it was already read.
            retVal.error = new HintException(requestId, e);
        } finally {
            // Close failures are swallowed so they cannot replace the result already computed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            Trace.endSection();
        }
        return retVal;
    }


    @Override
    protected void onPostExecute(FetchResult result) {
        // A null result comes from the early returns in doInBackground; no callback is made for
        // it.
        if (listener == null || result == null) {
            return;
        }

        // The error is checked first, so a result with an error never reaches onHints.
        if (result.error != null) {
            listener.onError(hintKey, result.error);
        } else {
            listener.onHints(hintKey, result.response);
        }
    }

    @Override
    protected void onCancelled(FetchResult result) {
        if (listener == null) {
            return;
        }
        // Cancellation is reported with the request id string "No service call", since no service
        // reply is available.
        listener.onError(
            hintKey,
            new HintException("No service call", "Hint fetch cancelled"));
    }

    /**
     * Collects the whole stream in 1024-byte chunks and decodes it as UTF-8 only at the end, so
     * multi-byte characters split across chunks still decode correctly.
     */
    private String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int readCount;
        while ((readCount = is.read(bytes)) != -1) {
            baos.write(bytes, 0, readCount);
        }
        return baos.toString("UTF-8");
    }

    /**
     * Parsing is delegated to the shared HintParser instance; its IOExceptions reach the catch in
     * doInBackground.
     */
    private HintResponse parseResponse(final String requestId, final InputStream is) throws IOException {
        return HintParser.getInstance().parse(requestId, is);
    }

    /**
     * Each non-null result carries an error or, after a 200 response, a parsed response.
     */
    static class FetchResult {
        HintResponse response;
        HintException error;
    }

}
