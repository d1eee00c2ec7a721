/*
 * Call helper for CDRS that reports metrics as CDRS and stamps requests with the client's
 * application id and the device language.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

import java.util.Locale;

public final class CDRSCallUtil extends CallUtil<CDRSServiceRequest> {
    CDRSCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.CDRS;
    }

    @Override
    protected void initRequest(final CDRSServiceRequest request) {
        request.setApplicationId(getClientConfig().getApplicationId());
        // Locale.toString joins the language and country with an underscore, so a US English
        // device sends en_US.
        request.setLang(Locale.getDefault().toString());
    }
}
