/*
 * Implements the family calls by pairing each with a Retrofit-generated endpoint and passing both,
 * plus an operation name string and the request, to a shared CDSCallUtil. Calls whose endpoint
 * takes a query map use createCallWithQueryParameters; the rest use createCall.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Wrapper for various family-related calls.
 */
public class CDSFamilyCallsImpl implements CDSFamilyCalls {
    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSFamilyRetrofitBinding familyRetrofitBinding;

    public CDSFamilyCallsImpl(CDSCallUtil<CloudDriveRequest> callUtil, Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit builds an implementation of the binding interface from its annotations, using
        // the base URL and converters of the Retrofit instance passed in.
        familyRetrofitBinding = retrofit.create(CDSFamilyRetrofitBinding.class);
    }

    @Override
    public Single<BulkAddToFamilyArchiveResponse> bulkAddToFamilyArchive(BulkAddToFamilyArchiveRequest request) {
        return callUtil.createCall(
                "bulkAddToFamilyArchive",
                request,
                this.familyRetrofitBinding::bulkAddToFamilyArchive);
    }

    @Override
    public Single<BulkRemoveFromFamilyArchiveResponse> bulkRemoveFromFamilyArchive(BulkRemoveFromFamilyArchiveRequest request) {
        return callUtil.createCall(
                "bulkRemoveFromFamilyArchive",
                request,
                this.familyRetrofitBinding::bulkRemoveFromFamilyArchive);
    }

    @Override
    public Single<GetFamilyResponse> getFamily(GetFamilyRequest request) {
        // The binding's getFamily takes a Map of query parameters rather than the request, so this
        // utility variant is the one that supplies that map.
        return callUtil.createCallWithQueryParameters(
                "getFamily",
                request,
                this.familyRetrofitBinding::getFamily);
    }

    @Override
    public Single<GetPreferencesResponse> getPreferences(GetPreferencesRequest request) {
        return callUtil.createCallWithQueryParameters(
                "getPreferences",
                request,
                this.familyRetrofitBinding::getPreferences);
    }

    @Override
    public Single<SetFamilyPreferenceResponse> setFamilyPreference(SetFamilyPreferenceRequest request) {
        // The binding needs the preference key on its own for the URL path, so a lambda passes the
        // key's name() plus the whole request as body; a null key throws NullPointerException when
        // the lambda runs.
        return callUtil.createCall(
                "setFamilyPreference",
                request,
                req -> familyRetrofitBinding.setFamilyPreference(req.getPreferenceKey().name(), req));
    }

    @Override
    public Single<UpdateFamilyArchiveResponse> updateFamilyArchive(UpdateFamilyArchiveRequest request) {
        return callUtil.createCall(
                "updateFamilyArchive",
                request,
                this.familyRetrofitBinding::updateFamilyArchive);
    }
}
