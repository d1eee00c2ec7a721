package com.amazon.clouddrive.cdasdk.prompto.reactions;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.b;
import n.x.l_2;
import n.x.p;
import n.x.r;

/**
 * Delete and create share the path groups/{groupId}/reactions, so the annotation on each method is
 * all that tells them apart. Change the path in both places or neither.
 */
public interface PromptoReactionsRetrofitBinding {
    @b("groups/{groupId}/reactions")
    h.a.b deleteReactionByQuery(@p("groupId") String groupId, @r Map<String, String> queryParams);

    @l_2("groups/{groupId}/reactions")
    u<ReactionResponse> createReaction(@p("groupId") String groupId, @a CreateReactionRequest request);

    @l_2("groups/{groupId}/reaction-summaries")
    u<BulkGetReactionSummariesResponse> bulkGetReactionSummaries(@p("groupId") String groupId, @a BulkGetReactionSummariesRequest request);
}
