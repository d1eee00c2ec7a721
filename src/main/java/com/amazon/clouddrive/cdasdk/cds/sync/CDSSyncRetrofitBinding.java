/*
 * Declares the Retrofit POST to family/changes, which returns the parsed FamilyChangesResponse as
 * a single reactive value.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The Retrofit binding declarations for access to family sync REST endpoints.
 */
public interface CDSSyncRetrofitBinding {

    /**
     * Retrofit leaves out query parameters whose values are null.
     */
    @POST("family/changes")
    Single<FamilyChangesResponse> getFamilyChanges(@Query("resourceVersion") final String resourceVersion,
            @Query("requestedItemCount") final Integer requestedItemCount,
            @Query("minutesFromCurrentSystemTime") final Long minutesFromSystemTime,
            @Body FamilyChangesRequest request);
}
