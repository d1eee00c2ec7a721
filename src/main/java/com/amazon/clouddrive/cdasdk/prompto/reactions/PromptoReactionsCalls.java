/*
 * Reactive contract for the reaction operations, each answering with an RxJava Single;
 * PromptoReactionsCallsImpl routes every method to one Retrofit endpoint.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PromptoReactionsCalls {
    Single<BulkGetReactionSummariesResponse> bulkGetReactionSummaries(BulkGetReactionSummariesRequest request);
    Single<ReactionResponse> createReaction(CreateReactionRequest request);
    /**
     * The value emitted here is a completed Completable, not data from the server.
     */
    Single<Completable> deleteReactionByQuery(DeleteReactionByQueryRequest request);
}
