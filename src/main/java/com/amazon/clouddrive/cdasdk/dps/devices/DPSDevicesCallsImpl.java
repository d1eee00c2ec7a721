/*
 * Routes both device lookups through the shared DPSCallUtil, which supplies the query map each
 * Retrofit binding method takes.
 */
package com.amazon.clouddrive.cdasdk.dps.devices;

import com.amazon.clouddrive.cdasdk.dps.DPSCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class DPSDevicesCallsImpl implements DPSDevicesCalls {
    private final DPSCallUtil callUtil;
    private final DPSDevicesRetrofitBinding retrofitBinding;

    /**
     * The binding is created per instance from the shared Retrofit; the call util comes from
     * DPSCallsImpl.
     */
    public DPSDevicesCallsImpl(final DPSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(DPSDevicesRetrofitBinding.class);
    }

    @Override
    public Single<ListDevicesResponse> listDevices(final ListDevicesRequest request) {
        // The first argument names the call; the request reaches the GET only as query parameters.
        return callUtil.createCallWithQueryParameters("listDevices", request, retrofitBinding::listDevices);
    }

    @Override
    public Single<GetRegisteredSoftwareResponse> getRegisteredSoftware(final GetRegisteredSoftwareRequest request) {
        return callUtil.createCallWithQueryParameters("getRegisteredSoftware", request,
                retrofitBinding::getRegisteredSoftware);
    }
}
