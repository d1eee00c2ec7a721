/*
 * Adapts the generic CallUtil to OneLens requests by overriding two hooks. initRequest leaves each
 * request unchanged, and getMetricsService names SdkMetrics.Service.OneLens as the service for
 * these calls.
 */
package com.amazon.clouddrive.cdasdk.onelens;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.onelens.common.OneLensRequest;

/**
 * Class for creating OneLens API calls.
 */
public class OneLensCallUtil extends CallUtil<OneLensRequest> {

    public OneLensCallUtil(ClientConfig config) {
        super(config);
    }

    @Override
    protected void initRequest(OneLensRequest request) {
        // nothing to do
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.OneLens;
    }
}
