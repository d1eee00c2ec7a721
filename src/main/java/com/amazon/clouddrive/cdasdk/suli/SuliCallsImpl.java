/*
 * Builds the SULI stories and collections call groups from one client configuration and Retrofit
 * client, and hands them out through getters.
 */
package com.amazon.clouddrive.cdasdk.suli;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.suli.collections.SuliCollectionsCalls;
import com.amazon.clouddrive.cdasdk.suli.collections.SuliCollectionsCallsImpl;
import com.amazon.clouddrive.cdasdk.suli.stories.SuliStoriesCalls;
import com.amazon.clouddrive.cdasdk.suli.stories.SuliStoriesCallsImpl;

import retrofit2.Retrofit;

public class SuliCallsImpl implements SuliCalls {
    private final SuliStoriesCalls storiesCalls;
    private final SuliCollectionsCalls collectionsCalls;

    /**
     * A single SuliCallsUtil is created here and passed to both groups, so they share the same
     * request defaults, error parsing and metrics service. Both instances are fixed at
     * construction, so each getter returns the same object every time.
     */
    public SuliCallsImpl(ClientConfig clientConfig, Retrofit httpClient) {
        SuliCallsUtil suliCallsUtil = new SuliCallsUtil(clientConfig);
        storiesCalls = new SuliStoriesCallsImpl(suliCallsUtil, httpClient);
        collectionsCalls = new SuliCollectionsCallsImpl(suliCallsUtil, httpClient);
    }

    @Override
    public SuliCollectionsCalls getCollectionsCalls() {
        return collectionsCalls;
    }

    @Override
    public SuliStoriesCalls getStoriesCalls() {
        return storiesCalls;
    }
}
