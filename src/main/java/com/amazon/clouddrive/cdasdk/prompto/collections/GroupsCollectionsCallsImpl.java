/*
 * Empty implementation of an interface that declares no calls.
 */
package com.amazon.clouddrive.cdasdk.prompto.collections;

public class GroupsCollectionsCallsImpl implements GroupsCollectionsCalls {
}
