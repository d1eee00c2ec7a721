/*
 * Builds the four CDS call groups once, at construction, and hands out those same instances from
 * its getters. One CDSCallUtil typed for CloudDriveRequest is shared by every group, so metrics
 * tagging and request setup are the same across them. Each group creates its own binding from the
 * shared Retrofit.
 */
package com.amazon.clouddrive.cdasdk.cds;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCalls;
import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCalls;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCalls;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCalls;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCallsImpl;

import retrofit2.Retrofit;

/**
 * All groups use the Retrofit bound to the metadata URL.
 */
public class CDSCallsImpl implements CDSCalls {
    /**
     * Final and set once in the constructor, so each getter returns the same instance on every
     * call.
     */
    private final CDSAccountCalls accountCalls;
    private final CDSNodeCalls nodeCalls;
    private final CDSChildCalls childCalls;
    private final CDSSearchCalls searchCalls;

    public CDSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        // Typed for the common base class, so this single instance accepts the request type of
        // every group.
        final CDSCallUtil<CloudDriveRequest> callUtil = new CDSCallUtil<>(clientConfig);
        accountCalls = new CDSAccountCallsImpl(callUtil, retrofit);
        nodeCalls = new CDSNodeCallsImpl(callUtil, retrofit);
        childCalls = new CDSChildCallsImpl(callUtil, retrofit);
        searchCalls = new CDSSearchCallsImpl(callUtil, retrofit);
    }

    @Override
    public CDSAccountCalls getAccountCalls() {
        return accountCalls;
    }

    @Override
    public CDSNodeCalls getNodeCalls() {
        return nodeCalls;
    }

    @Override
    public CDSChildCalls getChildCalls() {
        return childCalls;
    }

    @Override
    public CDSSearchCalls getSearchCalls() {
        return searchCalls;
    }
}
