package com.amazon.clouddrive.cdasdk.cds;

import com.amazon.clouddrive.cdasdk.CallUtil;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

/**
 * Tags CDS calls in SdkMetrics; CDS requests carry no fields the client fills in.
 */
public class CDSCallUtil<T extends CloudDriveRequest> extends CallUtil<T> {
    public CDSCallUtil(final ClientConfig clientConfig) {
        super(clientConfig);
    }

    @Override
    protected SdkMetrics.Service getMetricsService() {
        return SdkMetrics.Service.CDS;
    }

    @Override
    protected void initRequest(final T request) {
        // nothing to fill in
    }
}
