package com.amazon.clouddrive.cdasdk.cdts;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

/**
 * Tags thumbnail calls in SdkMetrics; thumbnail requests are complete as built.
 */
public class CDTSCallUtil extends CallUtil<ThumbnailRequest> {
    public CDTSCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.CDTS;
    }

    @Override
    protected void initRequest(final ThumbnailRequest request) {
        // nothing to fill in
    }
}
