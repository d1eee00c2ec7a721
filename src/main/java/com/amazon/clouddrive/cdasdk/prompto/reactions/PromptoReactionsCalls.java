package com.amazon.clouddrive.cdasdk.prompto.reactions;

import h.a.b;
import h.a.u;

/**
 * Every request type here must carry a group id, because each call puts it in the URL path.
 */
public interface PromptoReactionsCalls {
    u<BulkGetReactionSummariesResponse> bulkGetReactionSummaries(BulkGetReactionSummariesRequest request);
    u<ReactionResponse> createReaction(CreateReactionRequest request);
    u<b> deleteReactionByQuery(DeleteReactionByQueryRequest request);
}
