package com.amazon.clouddrive.cdasdk.cds.family;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.e_2;
import n.x.g_2;
import n.x.l_2;
import n.x.m_2;
import n.x.p;
import n.x.r;

/**
 * Retrofit bindings for all family calls.
 */
public interface CDSFamilyRetrofitBinding {
    @l_2("bulk/nodes/familyArchive")
    u<BulkAddToFamilyArchiveResponse> bulkAddToFamilyArchive(@a BulkAddToFamilyArchiveRequest request);

    /**
     * Same path as bulk add. The DELETE is declared with hasBody = true so the request can still
     * be sent with it.
     */
    @g_2(method = "DELETE", path = "bulk/nodes/familyArchive", hasBody = true)
    u<BulkRemoveFromFamilyArchiveResponse> bulkRemoveFromFamilyArchive(@a BulkRemoveFromFamilyArchiveRequest request);

    @e_2("family")
    u<GetFamilyResponse> getFamily(@r Map<String, String> queryParameters);

    @e_2("account/preferences")
    u<GetPreferencesResponse> getPreferences(@r Map<String, String> queryParameters);

    /**
     * {preferenceKey} is filled from the first argument, which CDSFamilyCallsImpl takes from the
     * request's key name().
     */
    @m_2("family/preferences/{preferenceKey}")
    u<SetFamilyPreferenceResponse> setFamilyPreference(@p("preferenceKey") String preferenceKey, @a SetFamilyPreferenceRequest request);

    @l_2("familyArchive")
    u<UpdateFamilyArchiveResponse> updateFamilyArchive(@a UpdateFamilyArchiveRequest request);
}
