/*
 * Retrofit description of the reaction endpoints, all under groups/{groupId}; each groupId
 * argument replaces the path placeholder, and the two POSTs send their request object as the body
 * through the Retrofit converter.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PromptoReactionsRetrofitBinding {
    @DELETE("groups/{groupId}/reactions")
    Completable deleteReactionByQuery(@Path("groupId") String groupId, @QueryMap Map<String, String> queryParams);

    @POST("groups/{groupId}/reactions")
    Single<ReactionResponse> createReaction(@Path("groupId") String groupId, @Body CreateReactionRequest request);

    @POST("groups/{groupId}/reaction-summaries")
    Single<BulkGetReactionSummariesResponse> bulkGetReactionSummaries(@Path("groupId") String groupId, @Body BulkGetReactionSummariesRequest request);
}
