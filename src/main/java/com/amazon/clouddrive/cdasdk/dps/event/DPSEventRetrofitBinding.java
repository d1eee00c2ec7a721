/*
 * Retrofit interface that posts the event record as the request body.
 */
package com.amazon.clouddrive.cdasdk.dps.event;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DPSEventRetrofitBinding {
    @POST("events")
    Single<ResponseBody> recordEvent(@Body RecordEventRequest request);
}
