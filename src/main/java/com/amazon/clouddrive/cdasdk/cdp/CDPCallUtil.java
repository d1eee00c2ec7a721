/*
 * Call helper for CDP requests that reports metrics under the CDP service and adds nothing to
 * requests.
 */
package com.amazon.clouddrive.cdasdk.cdp;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

public class CDPCallUtil extends CallUtil<CDPRequest> {
    public CDPCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.CDP;
    }

    /**
     * CDPRequest has no fields, so there is nothing to initialise.
     */
    @Override
    protected void initRequest(final CDPRequest request) {
        //do nothing.
    }
}
