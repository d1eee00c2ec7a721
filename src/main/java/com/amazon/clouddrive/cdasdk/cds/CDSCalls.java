package com.amazon.clouddrive.cdasdk.cds;

import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCalls;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCalls;
import com.amazon.clouddrive.cdasdk.cds.collection.CDSCollectionCalls;
import com.amazon.clouddrive.cdasdk.cds.faces.CDSFacesCalls;
import com.amazon.clouddrive.cdasdk.cds.family.CDSFamilyCalls;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCalls;
import com.amazon.clouddrive.cdasdk.cds.notificationPreferences.CDSNotificationPreferencesCalls;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCalls;
import com.amazon.clouddrive.cdasdk.cds.sync.CDSSyncCalls;

/**
 * Cloud drive (metadata) service calls, one group per area.
 */
public interface CDSCalls {
    CDSAccountCalls getAccountCalls();

    CDSNodeCalls getNodeCalls();

    CDSChildCalls getChildCalls();

    CDSSearchCalls getSearchCalls();

    CDSCollectionCalls getCollectionCalls();

    CDSFacesCalls getFacesCalls();

    CDSFamilyCalls getFamilyCalls();

    CDSNotificationPreferencesCalls getNotificationPreferencesCalls();

    CDSSyncCalls getSyncCalls();
}
