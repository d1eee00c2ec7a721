package com.amazon.clouddrive.cdasdk.cds.family;

import h.a.u;

/**
 * Each call takes its request object and returns a u of the matching response type;
 * CDSFamilyCallsImpl supplies the implementation.
 */
public interface CDSFamilyCalls {

    u<BulkAddToFamilyArchiveResponse> bulkAddToFamilyArchive(BulkAddToFamilyArchiveRequest request);

    u<BulkRemoveFromFamilyArchiveResponse> bulkRemoveFromFamilyArchive(BulkRemoveFromFamilyArchiveRequest request);

    u<GetFamilyResponse> getFamily(GetFamilyRequest request);

    u<GetPreferencesResponse> getPreferences(GetPreferencesRequest request);

    u<SetFamilyPreferenceResponse> setFamilyPreference(SetFamilyPreferenceRequest request);

    u<UpdateFamilyArchiveResponse> updateFamilyArchive(UpdateFamilyArchiveRequest request);

}
