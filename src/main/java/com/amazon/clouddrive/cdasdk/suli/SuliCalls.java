package com.amazon.clouddrive.cdasdk.suli;

import com.amazon.clouddrive.cdasdk.suli.collections.SuliCollectionsCalls;
import com.amazon.clouddrive.cdasdk.suli.stories.SuliStoriesCalls;

/**
 * Available SULI-service API calls, grouped into collections and stories calls.
 */
public interface SuliCalls {
    /**
     * Each call group is fetched separately from the same SULI entry point.
     */
    SuliCollectionsCalls getCollectionsCalls();

    SuliStoriesCalls getStoriesCalls();
}
