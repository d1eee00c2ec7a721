/*
 * Sets up CDP calls: the constructor creates a Retrofit proxy of CDPRetrofitBinding and a
 * CDPCallUtil from the client config, and the interface it implements declares no methods.
 */
package com.amazon.clouddrive.cdasdk.cdp;

import com.amazon.clouddrive.cdasdk.ClientConfig;

import retrofit2.Retrofit;

public class CDPCallsImpl implements CDPCalls {
    private final CDPRetrofitBinding retrofitBinding;
    private final CDPCallUtil callUtil;

    public CDPCallsImpl(final ClientConfig clientConfig, final Retrofit retrofitRootNode) {
        retrofitBinding = retrofitRootNode.create(CDPRetrofitBinding.class);
        callUtil = new CDPCallUtil(clientConfig);
    }
}
