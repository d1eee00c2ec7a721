/*
 * Connects the reaction operations to Retrofit: the constructor builds the binding proxy once, and
 * each method hands an operation name, the request and a lambda to PromptoCallUtil, which decides
 * when the lambda runs. Create and bulk-get send the request as the body with its group id in the
 * path; delete asks the utility for a query-parameter map instead.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoReactionsCallsImpl implements PromptoReactionsCalls {
    private final PromptoCallUtil callUtil;

    private final PromptoReactionsRetrofitBinding retrofitBinding;

    public PromptoReactionsCallsImpl(PromptoCallUtil callUtil, Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit generates the interface implementation here; the proxy is made once and reused
        // by every call.
        retrofitBinding = retrofit.create(PromptoReactionsRetrofitBinding.class);
    }

    @Override
    public Single<BulkGetReactionSummariesResponse> bulkGetReactionSummaries(BulkGetReactionSummariesRequest request) {
        // The lambda ignores its argument and reads the group id from the request captured here.
        return callUtil.createCall("bulkGetReactionSummaries", request, __ -> retrofitBinding.bulkGetReactionSummaries(request.getGroupId(), request));
    }

    @Override
    public Single<ReactionResponse> createReaction(CreateReactionRequest request) {
        return callUtil.createCall("createReaction", request, __ -> retrofitBinding.createReaction(request.getGroupId(), request));
    }

    @Override
    public Single<Completable> deleteReactionByQuery(DeleteReactionByQueryRequest request) {
        // The binding's Completable carries no value, so toSingleDefault turns its success into a
        // Single emitting Completable.complete(); errors pass through unchanged.
        return callUtil.createCallWithQueryParameters("deleteReactionByQuery", request, queryParams ->
                retrofitBinding.deleteReactionByQuery(request.getGroupId(), queryParams).toSingleDefault(Completable.complete())
        );
    }
}
