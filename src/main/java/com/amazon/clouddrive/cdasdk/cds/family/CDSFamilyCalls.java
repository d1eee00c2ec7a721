/*
 * Family operations of the client: bulk add to or remove from the family archive, update it, read
 * family and account preferences, and set one family preference, each returning an RxJava Single.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import io.reactivex.Single;

public interface CDSFamilyCalls {

    Single<BulkAddToFamilyArchiveResponse> bulkAddToFamilyArchive(BulkAddToFamilyArchiveRequest request);

    Single<BulkRemoveFromFamilyArchiveResponse> bulkRemoveFromFamilyArchive(BulkRemoveFromFamilyArchiveRequest request);

    Single<GetFamilyResponse> getFamily(GetFamilyRequest request);

    Single<GetPreferencesResponse> getPreferences(GetPreferencesRequest request);

    Single<SetFamilyPreferenceResponse> setFamilyPreference(SetFamilyPreferenceRequest request);

    Single<UpdateFamilyArchiveResponse> updateFamilyArchive(UpdateFamilyArchiveRequest request);

}
