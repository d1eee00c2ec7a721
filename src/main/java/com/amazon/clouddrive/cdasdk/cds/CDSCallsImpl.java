package com.amazon.clouddrive.cdasdk.cds;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCalls;
import com.amazon.clouddrive.cdasdk.cds.account.CDSAccountCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCalls;
import com.amazon.clouddrive.cdasdk.cds.child.CDSChildCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.collection.CDSCollectionCalls;
import com.amazon.clouddrive.cdasdk.cds.collection.CDSCollectionCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.faces.CDSFacesCalls;
import com.amazon.clouddrive.cdasdk.cds.faces.CDSFacesCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.family.CDSFamilyCalls;
import com.amazon.clouddrive.cdasdk.cds.family.CDSFamilyCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCalls;
import com.amazon.clouddrive.cdasdk.cds.node.CDSNodeCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.notificationPreferences.CDSNotificationPreferencesCalls;
import com.amazon.clouddrive.cdasdk.cds.notificationPreferences.CDSNotificationPreferencesCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCalls;
import com.amazon.clouddrive.cdasdk.cds.search.CDSSearchCallsImpl;
import com.amazon.clouddrive.cdasdk.cds.sync.CDSSyncCalls;
import com.amazon.clouddrive.cdasdk.cds.sync.CDSSyncCallsImpl;

import retrofit2.Retrofit;

/**
 * All groups use the Retrofit bound to the metadata URL.
 */
public class CDSCallsImpl implements CDSCalls {
    private final CDSAccountCalls accountCalls;
    private final CDSNodeCalls nodeCalls;
    private final CDSChildCalls childCalls;
    private final CDSSearchCalls searchCalls;
    private final CDSCollectionCalls collectionCalls;
    private final CDSFacesCalls facesCalls;
    private final CDSFamilyCalls familyCalls;
    private final CDSNotificationPreferencesCalls notificationPreferencesCalls;
    private final CDSSyncCalls syncCalls;

    public CDSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        final CDSCallUtil<CloudDriveRequest> callUtil = new CDSCallUtil<>(clientConfig);
        accountCalls = new CDSAccountCallsImpl(callUtil, retrofit);
        nodeCalls = new CDSNodeCallsImpl(callUtil, retrofit);
        childCalls = new CDSChildCallsImpl(callUtil, retrofit);
        searchCalls = new CDSSearchCallsImpl(callUtil, retrofit);
        collectionCalls = new CDSCollectionCallsImpl(callUtil, new CDSCallUtil<>(clientConfig), retrofit);
        facesCalls = new CDSFacesCallsImpl(callUtil, retrofit);
        familyCalls = new CDSFamilyCallsImpl(callUtil, retrofit);
        notificationPreferencesCalls = new CDSNotificationPreferencesCallsImpl(callUtil, retrofit);
        syncCalls = new CDSSyncCallsImpl(new CDSCallUtil<>(clientConfig), retrofit);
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

    @Override
    public CDSCollectionCalls getCollectionCalls() {
        return collectionCalls;
    }

    @Override
    public CDSFacesCalls getFacesCalls() {
        return facesCalls;
    }

    @Override
    public CDSFamilyCalls getFamilyCalls() {
        return familyCalls;
    }

    @Override
    public CDSNotificationPreferencesCalls getNotificationPreferencesCalls() {
        return notificationPreferencesCalls;
    }

    @Override
    public CDSSyncCalls getSyncCalls() {
        return syncCalls;
    }
}
