/*
 * Maps each family operation to an HTTP method and relative path for Retrofit, which generates the
 * implementation. Write calls send their request object as the body; the two reads send only query
 * parameters.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit bindings for all family calls.
 */
public interface CDSFamilyRetrofitBinding {
    @POST("bulk/nodes/familyArchive")
    Single<BulkAddToFamilyArchiveResponse> bulkAddToFamilyArchive(@Body BulkAddToFamilyArchiveRequest request);

    @HTTP(method = "DELETE", path = "bulk/nodes/familyArchive", hasBody = true)
    Single<BulkRemoveFromFamilyArchiveResponse> bulkRemoveFromFamilyArchive(@Body BulkRemoveFromFamilyArchiveRequest request);

    @GET("family")
    Single<GetFamilyResponse> getFamily(@QueryMap Map<String, String> queryParameters);

    @GET("account/preferences")
    Single<GetPreferencesResponse> getPreferences(@QueryMap Map<String, String> queryParameters);

    @PUT("family/preferences/{preferenceKey}")
    Single<SetFamilyPreferenceResponse> setFamilyPreference(@Path("preferenceKey") String preferenceKey, @Body SetFamilyPreferenceRequest request);

    @POST("familyArchive")
    Single<UpdateFamilyArchiveResponse> updateFamilyArchive(@Body UpdateFamilyArchiveRequest request);
}
