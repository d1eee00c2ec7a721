/*
 * Retrofit declaration of the notification preferences endpoint: both ids are substituted into the
 * path, each map entry is appended as a query parameter, and the response body becomes
 * MemberNotificationPreferences.
 */
package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PromptoMemberPreferencesRetrofitBinding {

    @GET("groups/{groupId}/members/{memberId}/preferences/notifications")
    Single<MemberNotificationPreferences> getMemberNotificationPreferences(
            @Path("groupId") String groupId, @Path("memberId") String memberId, @QueryMap Map<String, String> queryParameters);
}
