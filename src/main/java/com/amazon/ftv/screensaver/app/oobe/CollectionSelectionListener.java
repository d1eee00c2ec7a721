package com.amazon.ftv.screensaver.app.oobe;

import com.amazon.clouddrive.cdasdk.dps.collections.CollectionsResponse;

/**
 * Told which collection of the grid the user picked, and at which position.
 */
public interface CollectionSelectionListener {
    void onCollectionSelected(CollectionsResponse collection, int position);
}
