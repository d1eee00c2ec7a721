package com.amazon.clouddrive.cdasdk.dps;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;

/**
 * Tags DPS calls in SdkMetrics. DPSRequest has no common fields to fill.
 */
public class DPSCallUtil extends CallUtil<DPSRequest> {
    public DPSCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.DPS;
    }

    @Override
    protected void initRequest(final DPSRequest request) {
        // nothing to fill in
    }
}
