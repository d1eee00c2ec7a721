package com.amazon.clouddrive.cdasdk;

import com.amazon.clouddrive.cdasdk.aps.APSCalls;
import com.amazon.clouddrive.cdasdk.cdrs.CDRSCalls;
import com.amazon.clouddrive.cdasdk.cds.CDSCalls;
import com.amazon.clouddrive.cdasdk.cdts.CDTSCalls;
import com.amazon.clouddrive.cdasdk.dps.DPSCalls;
import com.amazon.clouddrive.cdasdk.prompto.PromptoCalls;

/**
 * The client of the cloud photo services, one group of calls per service. Made by
 * CDClientFactory.
 */
public interface CDClient {
    CDSCalls getCDSCalls();

    DPSCalls getDPSCalls();

    APSCalls getAPSCalls();

    CDRSCalls getCDRSCalls();

    PromptoCalls getPromptoCalls();

    CDTSCalls getThumbnailCalls();

    /**
     * Points every service at the URLs given. Call groups fetched before keep the old URLs; fetch
     * them again from the client.
     */
    void updateEndpointConfiguration(EndpointConfiguration endpointConfiguration);
}
