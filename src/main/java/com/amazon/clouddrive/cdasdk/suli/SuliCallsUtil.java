/*
 * Supplies the SULI-specific parts of the shared call helper. It names the metrics service, parses
 * error bodies into SuliException, and fills defaults into APACSRequest fields that are left null.
 */
package com.amazon.clouddrive.cdasdk.suli;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.CloudDriveException;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.suli.common.APACSRequest;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class SuliCallsUtil extends CallUtil<APACSRequest> {
    private static final String TAG = "SuliCallsUtil";

    /**
     * Default resource version, used when a request doesn't set one.
     */
    static final ResourceVersion DEFAULT_VERSION = ResourceVersion.V1;

    public SuliCallsUtil(ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.SULI;
    }

    @Override
    protected CloudDriveException parseHttpException(HttpException response, ResponseBody responseBody) {
        SuliError suliError = null;
        String body;

        try {
            // Reading the body and mapping it share one try block. Any failure, including a body
            // that isn't valid JSON, is logged as a warning and leaves suliError null.
            body = responseBody.string();
            suliError = new ObjectMapper().readValue(body, SuliError.class);
        } catch (Exception e) {
            getLogger().w(TAG, "Call response body wasn't able to be recognized/processed", e);
        }

        // Without a parsed error the method returns null rather than a SuliException.
        if (suliError == null) {
            return null;
        }

        return new SuliException(response, suliError);
    }

    @Override
    protected void initRequest(APACSRequest request) {
        /* Infer default values if applicable */
        if (request.getLang() == null) {
            // Locale.toString yields forms such as en_US, with an underscore.
            request.setLang(Locale.getDefault().toString());
        }

        if (request.getResourceVersion() == null) {
            request.setResourceVersion(DEFAULT_VERSION);
        }

        // Only null fields are replaced, so values the caller set are kept. The platform comes
        // from the client configuration.
        if (request.getDevicePlatform() == null) {
            request.setDevicePlatform(getClientConfig().getSuliDevicePlatform());
        }
    }
}
