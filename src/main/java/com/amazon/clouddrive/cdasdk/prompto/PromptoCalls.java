/*
 * Gathers the Prompto service's call families behind one interface. Each getter returns the calls
 * object for one area, such as collections, events, cache, contacts, groups, members, nodes,
 * profiles, reactions or shares, so a caller holds one entry point and picks the area it needs.
 */
package com.amazon.clouddrive.cdasdk.prompto;

import com.amazon.clouddrive.cdasdk.prompto.cache.PromptoCacheCalls;
import com.amazon.clouddrive.cdasdk.prompto.collections.GroupsCollectionsCalls;
import com.amazon.clouddrive.cdasdk.prompto.contacts.PromptoContactsCalls;
import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.PromptoContentAggregationsCalls;
import com.amazon.clouddrive.cdasdk.prompto.events.GroupEventsCalls;
import com.amazon.clouddrive.cdasdk.prompto.groups.PromptoGroupsCalls;
import com.amazon.clouddrive.cdasdk.prompto.memberPreferences.PromptoMemberPreferencesCalls;
import com.amazon.clouddrive.cdasdk.prompto.members.PromptoMembersCalls;
import com.amazon.clouddrive.cdasdk.prompto.nodes.PromptoNodesCalls;
import com.amazon.clouddrive.cdasdk.prompto.profiles.PromptoProfilesCalls;
import com.amazon.clouddrive.cdasdk.prompto.reactions.PromptoReactionsCalls;
import com.amazon.clouddrive.cdasdk.prompto.shares.PromptoSharesCalls;

public interface PromptoCalls {
  GroupsCollectionsCalls getCollectionCalls();
  GroupEventsCalls getEventsCalls();
  /**
   * Cache calls expose a group's cache version info, fetched from groups/{groupId}/cache.
   */
  PromptoCacheCalls getPromptoCacheCalls();
  PromptoContactsCalls getPromptoContactsCalls();
  PromptoContentAggregationsCalls getPromptoContentAggregationsCalls();
  /**
   * Group calls are reached through getGroupsCalls, without the Prompto prefix that most of the
   * other getters carry.
   */
  PromptoGroupsCalls getGroupsCalls();
  PromptoMemberPreferencesCalls getPromptoMemberPreferencesCalls();
  PromptoMembersCalls getPromptoMembersCalls();
  PromptoNodesCalls getPromptoNodesCalls();
  PromptoProfilesCalls getPromptoProfilesCalls();
  PromptoReactionsCalls getPromptoReactionsCalls();
  PromptoSharesCalls getPromptoSharesCalls();
}
