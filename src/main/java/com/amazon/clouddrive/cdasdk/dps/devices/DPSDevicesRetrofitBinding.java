/*
 * Retrofit interface for the device endpoints, both GETs with flattened query parameters.
 */
package com.amazon.clouddrive.cdasdk.dps.devices;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DPSDevicesRetrofitBinding {
    @GET("devices")
    Single<ListDevicesResponse> listDevices(@QueryMap Map<String, String> queryParameters);

    /**
     * This path sits at the root of the DPS base URL, not under devices.
     */
    @GET("registeredSoftware")
    Single<GetRegisteredSoftwareResponse> getRegisteredSoftware(@QueryMap Map<String, String> queryParameters);
}
