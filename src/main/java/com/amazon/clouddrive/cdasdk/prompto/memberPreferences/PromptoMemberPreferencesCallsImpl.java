/*
 * Serves member notification preference lookups by delegating to a Retrofit-generated client
 * through PromptoCallUtil. The constructor builds that client once from the given Retrofit. Each
 * call passes an operation name and the request to the utility, which hands query parameters to a
 * lambda that issues the GET.
 */
package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoMemberPreferencesCallsImpl implements PromptoMemberPreferencesCalls {

    private final PromptoCallUtil callUtil;
    private final PromptoMemberPreferencesRetrofitBinding retrofitBinding;

    public PromptoMemberPreferencesCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit generates the implementation of the annotated interface here, so every later
        // call reuses one client.
        retrofitBinding = retrofit.create(PromptoMemberPreferencesRetrofitBinding.class);
    }

    @Override
    public Single<MemberNotificationPreferences> getMemberNotificationPreferences(final MemberRequest memberRequest) {

        // Group and member ids fill the URL path, while the map callUtil passes to the lambda
        // becomes the query string.
        return callUtil.createCallWithQueryParameters("getMemberNotificationPreferences", memberRequest,
                queryParameters -> retrofitBinding.getMemberNotificationPreferences(memberRequest.getGroupId(),
                        memberRequest.getMemberId(), queryParameters));
    }
}
