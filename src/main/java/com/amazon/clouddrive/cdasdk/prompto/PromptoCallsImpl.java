/*
 * Builds the twelve Prompto call areas once, in the constructor, and exposes each through a getter
 * that returns the same instance every time. Eleven areas receive one shared PromptoCallUtil and
 * the Retrofit instance, and each impl creates its own binding from that Retrofit. The collections
 * area takes no arguments at all. The nodes area also gets a separate PromptoCustomCallUtil typed
 * for CloudDriveRequest, built from the same client config, so nodes calls can go through either
 * util.
 */
package com.amazon.clouddrive.cdasdk.prompto;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.prompto.cache.PromptoCacheCalls;
import com.amazon.clouddrive.cdasdk.prompto.cache.PromptoCacheCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.collections.GroupsCollectionsCalls;
import com.amazon.clouddrive.cdasdk.prompto.collections.GroupsCollectionsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.contacts.PromptoContactsCalls;
import com.amazon.clouddrive.cdasdk.prompto.contacts.PromptoContactsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.PromptoContentAggregationsCalls;
import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.PromptoContentAggregationsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.events.GroupEventsCalls;
import com.amazon.clouddrive.cdasdk.prompto.events.GroupEventsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.groups.PromptoGroupsCalls;
import com.amazon.clouddrive.cdasdk.prompto.groups.PromptoGroupsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.memberPreferences.PromptoMemberPreferencesCalls;
import com.amazon.clouddrive.cdasdk.prompto.memberPreferences.PromptoMemberPreferencesCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.members.PromptoMembersCalls;
import com.amazon.clouddrive.cdasdk.prompto.members.PromptoMembersCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.nodes.PromptoNodesCalls;
import com.amazon.clouddrive.cdasdk.prompto.nodes.PromptoNodesCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.profiles.PromptoProfilesCalls;
import com.amazon.clouddrive.cdasdk.prompto.profiles.PromptoProfilesCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.reactions.PromptoReactionsCalls;
import com.amazon.clouddrive.cdasdk.prompto.reactions.PromptoReactionsCallsImpl;
import com.amazon.clouddrive.cdasdk.prompto.shares.PromptoSharesCalls;
import com.amazon.clouddrive.cdasdk.prompto.shares.PromptoSharesCallsImpl;

import retrofit2.Retrofit;

/**
 * All areas share one PromptoCallUtil and the Retrofit bound to the Prompto base URL.
 */
public class PromptoCallsImpl implements PromptoCalls {
    /**
     * All fields are final and assigned only in the constructor, so the object is fully wired
     * before any getter runs.
     */
    private final GroupsCollectionsCalls collectionCalls;
    private final GroupEventsCalls eventsCalls;
    private final PromptoCacheCalls cacheCalls;
    private final PromptoContactsCalls contactsCalls;
    private final PromptoContentAggregationsCalls contentAggregationsCalls;
    private final PromptoGroupsCalls groupsCalls;
    private final PromptoMemberPreferencesCalls memberPreferencesCalls;
    private final PromptoMembersCalls membersCalls;
    private final PromptoNodesCalls nodesCalls;
    private final PromptoProfilesCalls profilesCalls;
    private final PromptoReactionsCalls reactionsCalls;
    private final PromptoSharesCalls sharesCalls;

    /**
     * Neither argument is stored in a field; each area keeps whatever it needs from them.
     */
    public PromptoCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        // A single instance, so the eleven areas given it all work through the same util and
        // client config.
        final PromptoCallUtil callUtil = new PromptoCallUtil(clientConfig);
        // GroupsCollectionsCallsImpl has no members, so it needs neither the util nor Retrofit.
        collectionCalls = new GroupsCollectionsCallsImpl();
        // No area's constructor takes another area, so the order of these assignments carries no
        // dependency.
        eventsCalls = new GroupEventsCallsImpl(callUtil, retrofit);
        cacheCalls = new PromptoCacheCallsImpl(callUtil, retrofit);
        contactsCalls = new PromptoContactsCallsImpl(callUtil, retrofit);
        contentAggregationsCalls = new PromptoContentAggregationsCallsImpl(callUtil, retrofit);
        groupsCalls = new PromptoGroupsCallsImpl(callUtil, retrofit);
        memberPreferencesCalls = new PromptoMemberPreferencesCallsImpl(callUtil, retrofit);
        membersCalls = new PromptoMembersCallsImpl(callUtil, retrofit);
        // Nodes calls take two utils: the shared PromptoCallUtil and a PromptoCustomCallUtil
        // parameterized with CloudDriveRequest. The second is created fresh here from the same
        // client config and is not shared with other areas.
        nodesCalls = new PromptoNodesCallsImpl(callUtil, new PromptoCustomCallUtil<CloudDriveRequest>(clientConfig),
                retrofit);
        profilesCalls = new PromptoProfilesCallsImpl(callUtil, retrofit);
        reactionsCalls = new PromptoReactionsCallsImpl(callUtil, retrofit);
        sharesCalls = new PromptoSharesCallsImpl(callUtil, retrofit);
    }

    /**
     * Each getter returns the field set in the constructor; nothing is created lazily.
     */
    @Override
    public GroupsCollectionsCalls getCollectionCalls() {
        return collectionCalls;
    }

    @Override
    public GroupEventsCalls getEventsCalls() {
        return eventsCalls;
    }

    @Override
    public PromptoCacheCalls getPromptoCacheCalls() {
        return cacheCalls;
    }

    @Override
    public PromptoContactsCalls getPromptoContactsCalls() {
        return contactsCalls;
    }

    @Override
    public PromptoContentAggregationsCalls getPromptoContentAggregationsCalls() {
        return contentAggregationsCalls;
    }

    @Override
    public PromptoGroupsCalls getGroupsCalls() {
        return groupsCalls;
    }

    @Override
    public PromptoMemberPreferencesCalls getPromptoMemberPreferencesCalls() {
        return memberPreferencesCalls;
    }

    @Override
    public PromptoMembersCalls getPromptoMembersCalls() {
        return membersCalls;
    }

    /**
     * Returns the one area that was built with both utils.
     */
    @Override
    public PromptoNodesCalls getPromptoNodesCalls() {
        return nodesCalls;
    }

    @Override
    public PromptoProfilesCalls getPromptoProfilesCalls() {
        return profilesCalls;
    }

    @Override
    public PromptoReactionsCalls getPromptoReactionsCalls() {
        return reactionsCalls;
    }

    @Override
    public PromptoSharesCalls getPromptoSharesCalls() {
        return sharesCalls;
    }
}
