/*
 * Retrofit declaration of GET events, each map entry sent as a query parameter.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GroupEventsRetrofitBinding {
    @GET("events")
    Single<ListGroupEventsResponse> listGroupEvents(@QueryMap final Map<String, String> request);
}
