/*
 * Submits hint requests asynchronously. getHints logs metrics, tags each request with a random
 * UUID and runs a HintFetchTask on a five-thread pool, handing it this client and the auth
 * manager. buildUrl turns a request, a wake word and encoded metadata into the query URL, based on
 * a service URL resolved once at construction. The context is held weakly, so context-dependent
 * work is skipped once it is collected.
 */
package app.hints;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import app.auth.AuthManager;
import app.marketplace.MarketplaceUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class HintClient {

    static final String TAG = "a";
    /**
     * Shared instance created by the first getInstance call; nothing in this class resets it.
     */
    private static HintClient instance;

    private final AuthManager accountManager;
    /**
     * Held weakly so the client does not keep the context alive. getContext can therefore return
     * null, and logMetrics then logs nothing.
     */
    private final WeakReference<Context> contextRef;
    private final MetricsLogger metrics;
    private final ExecutorService executor;
    private final HintServiceConfig alexaConfig;
    private final MetadataEncoder metadataEncoder;
    /**
     * Assigned by loadServiceUrl during construction. A null value makes buildUrl return null.
     */
    private String serviceUrl;

    private HintClient(Context context) {
        // Default wiring: a fixed pool of five threads, and a service config built from the
        // marketplace utilities.
        this(context, AuthManager.getInstance(context), MetricsLogger.getInstance(),
                MarketplaceUtils.getInstance(context), Executors.newFixedThreadPool(5),
                HintServiceConfig.create(MarketplaceUtils.getInstance(context)),
                new MetadataEncoder());
    }

    public static HintClient getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context instead of the caller's, so a passed activity is not
            // the context that is referenced.
            instance = new HintClient(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Takes every collaborator explicitly; the private constructor supplies the defaults.
     */
    HintClient(Context context, AuthManager accountManager,
                MetricsLogger metrics, MarketplaceUtils marketplaceUtils, ExecutorService executor,
                HintServiceConfig alexaConfig, MetadataEncoder metadataEncoder) {
        contextRef = new WeakReference<>(context);
        this.metrics = metrics;
        this.accountManager = accountManager;
        this.executor = executor;
        this.alexaConfig = alexaConfig;
        this.metadataEncoder = metadataEncoder;

        // Must run after the config field is assigned, because resolveUrl reads it; any earlier
        // call would throw NullPointerException.
        loadServiceUrl(context);
    }

    /**
     *
     * @param hintRequest request for Alexa hints check
     * @param callback callback that provides result of Alexa hints check
     * @return a random id identifying the request.
     */
    public String getHints(HintRequest hintRequest,
            HintCallback callback) {
        Trace.beginSection("HintClient.getHints");
        // Starts empty so every path has a value. The UUID is assigned before submission, so a
        // rejected task still reports the real id.
        String requestId = "";
        try {
            // Metrics are logged before submission, so they count requests even when the executor
            // rejects the task.
            logMetrics(hintRequest);

            requestId = UUID.randomUUID().toString();
            HintFetchTask task = new HintFetchTask(this, requestId, hintRequest, callback);
            // Runs on this client's pool rather than a default executor, with the auth manager
            // passed as the task's argument.
            task.executeOnExecutor(executor, accountManager);
        } catch (RejectedExecutionException ree) {
            Log.e(TAG, "Unable to submit async task");

            if (callback != null) {
                HintException hintException = new HintException(requestId, ree);
                callback.onError(requestId, hintException);
            }
        } finally {
            Trace.endSection();
        }

        // Returned even after a rejection, so the caller can match it with the id given to
        // onError.
        return requestId;
    }

    MetadataEncoder getMetadataEncoder() {
        return metadataEncoder;
    }

    void loadServiceUrl(Context context) {
        // Overwrites the cached URL; buildUrl always reads the value stored last.
        serviceUrl = resolveUrl(context);
        Log.d(TAG, "Using Alexa Hint Service URL");
    }

    private static boolean isDebugBuild() {
        // Only the userdebug build type counts, so eng and user builds both pass false to the
        // config's URL lookup.
        return "userdebug".equals(Build.TYPE);
    }

    void logMetrics(HintRequest hintRequest) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        String metricsClassName = "AlexaHintServiceClient_Metrics";

        // log a default metric so that we always have a value even if the given inputs are blank.
        metrics.logEvent(context, metricsClassName, "getHints", "getHints", null);

        String domain = hintRequest.getDomain();
        // Blank fields become placeholder names, e.g. a null domain is logged as __No_Domain__, so
        // these metric keys are never empty.
        String domainForMetrics = TextUtils.isEmpty(domain) ? "__No_Domain__" : domain;

        String application = hintRequest.getApplication();

        String applicationForMetrics = TextUtils.isEmpty(application) ?
                "__No_Application__" : application;

        String eventType = hintRequest.getEventType();
        String eventTypeForMetrics = TextUtils.isEmpty(eventType) ?
                "__No_EventType__" : eventType;

        MetricsLogger.MetricsAttributes attributes = new MetricsLogger.MetricsAttributes();
        attributes.addAttribute("Event_Type", eventTypeForMetrics);

        // The second event is keyed on domain and application, and carries the event type as an
        // attribute.
        metrics.logEvent(context, metricsClassName,
                domainForMetrics, applicationForMetrics, attributes);
    }

    URL buildUrl(HintRequest hintRequest, String wakeword, String contextualMetadata) throws MalformedURLException {
        // Without a resolved service URL no request can be built, so callers get null rather than
        // an exception.
        if (serviceUrl == null) {
            return null;
        }

        Uri uri = Uri.parse(serviceUrl);

        // Domain and event type are appended unconditionally; each later parameter is added only
        // when it has a usable value.
        Uri.Builder builder = uri.buildUpon()
                .appendQueryParameter("domain", hintRequest.getDomain())
                .appendQueryParameter("eventType", hintRequest.getEventType());

        // A limit of zero or less counts as unset and is omitted.
        if (hintRequest.getLimitType() > 0) {
            builder.appendQueryParameter("limit", String.valueOf(hintRequest.getLimitType()));
        }

        if (!TextUtils.isEmpty(hintRequest.getApplication())) {
            builder.appendQueryParameter("application", hintRequest.getApplication());
        }

        // The wake word goes out only when the request opts in and a non-empty one was found.
        if (hintRequest.getSendWakeword() && !TextUtils.isEmpty(wakeword)) {
            builder.appendQueryParameter("wakeword", wakeword);
        }

        if (hintRequest.getSendLocale()) {
            Locale locale = hintRequest.getLocale();

            // A locale lacking a country or a language is dropped: English alone sends no locale
            // parameter, while en-US sends locale=en-US.
            if (isValidLocale(locale)) {
                builder.appendQueryParameter("locale", locale.toLanguageTag());
            }
        }

        if (!TextUtils.isEmpty(hintRequest.getCountryOfResidence())) {
            builder.appendQueryParameter("cor", hintRequest.getCountryOfResidence());
        }

        // Needs both name and version; name com.example.app with version 1.2 gives
        // libraryId=com.example.app__1.2.
        if (!TextUtils.isEmpty(hintRequest.getClientPackageName())
                && !TextUtils.isEmpty(hintRequest.getClientPackageVersion())) {
            builder.appendQueryParameter(
                    "libraryId",
                    String.format(
                            "%s__%s",
                            hintRequest.getClientPackageName(),
                            hintRequest.getClientPackageVersion()));
        }

        // The metadata parameter is appended last and unconditionally.
        String urlstr = builder.appendQueryParameter("contextualMetadata", contextualMetadata)
                .toString();

        // Throws MalformedURLException if the built string is not a valid URL, for example a
        // service URL without a scheme.
        return new URL(urlstr);
    }

    public Context getContext() {
        // Returns null once the referenced context has been collected.
        return contextRef.get();
    }

    public String resolveUrl(Context context) {
        return alexaConfig.getServiceUrl(context, isDebugBuild());
    }

    boolean isValidLocale(Locale locale) {
        return locale != null
                && !TextUtils.isEmpty(locale.getCountry())
                && !TextUtils.isEmpty(locale.getLanguage());
    }

    /**
     * Receives getHints results. onError is also called synchronously from getHints when the task
     * cannot be submitted.
     */
    public interface HintCallback {
        void onHints(String requestId, HintResponse result);

        void onError(String requestId, HintException e);
    }
}
