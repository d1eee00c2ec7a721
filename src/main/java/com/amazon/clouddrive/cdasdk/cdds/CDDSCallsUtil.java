/*
 * Call helper for CDDS that reports metrics under the CDDS service and changes nothing on requests
 * before they are sent.
 */
package com.amazon.clouddrive.cdasdk.cdds;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

public class CDDSCallsUtil extends CallUtil<ServiceRequest> {
    public CDDSCallsUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.CDDS;
    }

    /**
     * No CDDS request fields need filling in, so this hook adds nothing.
     */
    @Override
    protected void initRequest(ServiceRequest request) {
        // do nothing
    }
}
