/*
 * Exposes four CDS call groups (account, node, child and search) through getters. A caller picks a
 * group and then makes that group's calls on it.
 */
package com.amazon.clouddrive.cdasdk.cds;

import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCalls;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCalls;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCalls;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCalls;

/**
 * Cloud drive (metadata) service calls, one group per area.
 */
public interface CDSCalls {
    CDSAccountCalls getAccountCalls();

    CDSNodeCalls getNodeCalls();

    CDSChildCalls getChildCalls();

    CDSSearchCalls getSearchCalls();
}
