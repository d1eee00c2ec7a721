/*
 * Holds the session, device and app values a service call needs and renders them as URL query
 * parameters and default headers. The constructor checks and captures the client and session
 * values, while appendParams also reads the host app label and package name from the application
 * context each time it runs. RetryingHttpExecutor calls appendParams once to build the URL, then
 * getHeaders and getPayload on each attempt; subclasses add a path, extra headers and a body.
 */
package app.raltetra.assignment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.config.ClientInfo;
import f.a.j.a.metrics.ApplicationContextHolder;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.TreatmentException;

/**
 * Generic HTTP service request.
 *
 */
class ServiceRequest {
    /**
     * Client identifier used here only as the tag for logged errors.
     */
    String attributeTag ;

        private String sessionId;
    private String marketplaceId;
    private String directedId;

        private String appVersion;
    private String osVersion;

    private Environment2 stage;


    private String clientId ;
    /**
     * Extra key-value pairs from the client attributes, which appendParams sends as query
     * parameters, not as HTTP headers.
     */
    private Map<String, String> clientHeaders;
        private String osName;


    ServiceRequest(final ClientInfo attributes, final MarketplaceSession info, final ClientId directed) {
        if (info == null) {
            throw new IllegalArgumentException("info can't be null.");
        }
        if (attributes == null) {
            throw new IllegalArgumentException("attributes can't be null.");
        }

        if (attributes.getAppName() == null || attributes.getAppName().isEmpty()) {
            throw new IllegalArgumentException("App name can't be null or empty.");
        }

        if (attributes.getAppVersion() == null || attributes.getAppVersion().isEmpty()) {
            throw new IllegalArgumentException("App version can't be null or empty.");
        }

        // An empty OS name is accepted, unlike app name, app version and OS version, which must be
        // non-empty.
        if (attributes.getOsName() == null) {
            throw new IllegalArgumentException("OS can't be null.");
        }

        if (attributes.getOsVersion() == null || attributes.getOsVersion().isEmpty()) {
            throw new IllegalArgumentException("OS version can't be null or empty.");
        }

        if (attributes.getExtras() == null) {
            throw new IllegalArgumentException("client attributes can't be null");
        }



        sessionId = info.getSession();
        marketplaceId = info.getMarketplace();
        // A null or empty directed value is kept as is, and appendParams then leaves out
        // directed-id.
        directedId = directed.getValue();

        clientId = attributes.getAppName();
        appVersion = attributes.getAppVersion();
        osName = attributes.getOsName().toString();
        osVersion = attributes.getOsVersion();
        clientHeaders = attributes.getExtras();

        this.attributeTag = attributes.getIdentifier();
        this.stage = attributes.getEnvironment();
    }

    /**
     * Returns the app's label for the host-app parameter, cut to 50 characters plus "..." when
     * longer, so a 60-character label becomes 53 characters; it returns null, and the parameter is
     * left out, when the label is empty or any exception occurs, such as a missing application
     * context.
     */
    private String getHostAppName() {
        Context applicationContext = null;
        try {
            applicationContext = ApplicationContextHolder.getAppContext();
            ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
            PackageManager packageManager = applicationContext.getPackageManager();
            String appName = applicationInfo.loadLabel( packageManager ).toString();

            if(appName.equals("")) {
                RaltetraMetrics.logErrorCount("ServiceRequestPackageHostAppEmpty",
                        "Empty String",
                        attributeTag);
                return null;
            }

            if(appName.length() > 50)
                appName = appName.substring(0, 50) + "...";

            return  appName;
        } catch (Exception e) {
            RaltetraMetrics.logErrorCount("ServiceRequestHostAppException",
                    e.getMessage(),
                    attributeTag);
            return null;
        }

    }

    /**
     * Package name for app-id, truncated the same way as the label; any exception yields a fixed
     * placeholder so app-id is always sent.
     */
    private String getPackageName2() {
        try{
            Context context = ApplicationContextHolder.getAppContext();
            String packageName = context.getPackageName();
            if(packageName.length() > 50)
                packageName = packageName.substring(0, 50) + "...";
            return packageName;
        } catch (Exception e){
            return "ANDROID_FAILED_PACKAGE_NAME";
        }
    }


    /**
     * Appends parameters to HTTP request URL line.
     *
     * @param urlBuilder builds out the URL line of the HTTP request.
     */
    void appendParams(final Uri.Builder urlBuilder) {
        // Session and marketplace are added unconditionally.
        urlBuilder.appendQueryParameter("session-id", sessionId);
        urlBuilder.appendQueryParameter("marketplace-id", marketplaceId);
        if (directedId != null && !directedId.isEmpty()) {
            urlBuilder.appendQueryParameter("directed-id", directedId);
        }
        urlBuilder.appendQueryParameter("app-version", appVersion);
        urlBuilder.appendQueryParameter("os", osName);
        urlBuilder.appendQueryParameter("os-version", osVersion);
        // app-id and host-app are looked up on every call rather than stored by the constructor.
        urlBuilder.appendQueryParameter("app-id", getPackageName2());
        urlBuilder.appendQueryParameter("library-id", "1");

        String appName = getHostAppName();
        if (appName != null) {
            urlBuilder.appendQueryParameter("host-app", appName);
        }



        // Other attributes.
        for (Map.Entry<String, String> entry : clientHeaders.entrySet()) {
            // Extra attributes come after the fixed parameters, and a key repeating one already
            // added appears twice in the query instead of replacing it.
            urlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        // Append the stage only when it is not PROD.
        if (stage != null && stage != Environment2.PROD) {
            // A null stage or PROD adds nothing; any other stage sends its label.
            urlBuilder.appendQueryParameter("stage", stage.getLabel());
        }
    }

    /**
     * Gets HTTP headers for this request. The default set has the required headers.
     * Override it if need different ones.
     *
     * @return request headers.
     */
    Map<String, String> getHeaders() {
        // A fresh map on each call, so subclasses such as TriggerRequest can add entries without
        // affecting later calls.
        final Map<String, String> headers = new HashMap<String, String>();

        // Apply default headers.
        headers.put("accept", "application/json");
        // x-client-id carries the app name from the client attributes.
        headers.put("x-client-id", clientId);

        return headers;
    }

    /**
     * Gets payload of this request. Sub-classes override it; a non-null payload
     * makes the request a POST request.
     *
     * @return payload.
     * @throws TreatmentException when there is error building the payload
     */
    String getPayload() throws TreatmentException {
        // Must be overridden by sub-classes.
        throw null;
    }
}
