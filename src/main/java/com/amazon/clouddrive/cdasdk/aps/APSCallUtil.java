/*
 * Supplies the APS metrics key and fills a request's resource version and device platform before
 * each call. It uses V1 and the config's platform when the request has none.
 */
package com.amazon.clouddrive.cdasdk.aps;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.aps.common.APSInput;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;

/**
 * Fills the APS path values a request leaves null; values the caller set are kept.
 */
public class APSCallUtil extends CallUtil<APSInput> {
    static final ResourceVersion DEFAULT_VERSION = ResourceVersion.V1;

    public APSCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.APS;
    }

    @Override
    protected void initRequest(final APSInput request) {
        // Only null fields are filled, so a caller who asks for another version keeps it.
        if (request.getResourceVersion() == null) {
            request.setResourceVersion(DEFAULT_VERSION);
        }
        if (request.getDevicePlatform() == null) {
            // If the config has no platform either, the field stays null.
            request.setDevicePlatform(getClientConfig().getSuliDevicePlatform());
        }
    }
}
