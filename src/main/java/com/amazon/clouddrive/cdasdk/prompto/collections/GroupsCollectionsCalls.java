package com.amazon.clouddrive.cdasdk.prompto.collections;

/**
 * Calls about the collections of groups; the app makes none yet.
 */
public interface GroupsCollectionsCalls {
}
