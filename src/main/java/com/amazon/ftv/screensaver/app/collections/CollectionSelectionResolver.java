package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for working with Collection Selections.
 */
public class CollectionSelectionResolver {

    /**
     * Logic for whether or not the given Collection Selection is valid.
     * @param selection the collection selection to check
     * @return true if the selection is valid, false if fixes are required.
     */
    public boolean isSelectionValid(CollectionsResponse2 selection) {
        final List<Collection2> collections = selection.getCollections();
        // An empty selection is never valid.
        if (collections.isEmpty()) {
            return false;
        }
        // AMAZON_COLLECTION is valid only on its own. For example, [AMAZON_COLLECTION] passes but
        // [AMAZON_COLLECTION, X] fails.
        final boolean hasMultipleCollections = collections.size() > 1;
        for (final Collection2 c : collections) {
            // Any null, CUSTOM or PREDETERMINED entry makes the whole selection invalid.
            if (!isSelectableType(c.getType())) {
                return false;
            }
            if (hasMultipleCollections && Collection2.CollectionType.AMAZON_COLLECTION.equals(c.getType())) {
                return false;
            }
        }
        return true;
    }

    private boolean isSelectableType(Collection2.CollectionType type) {
        // Every type except null, CUSTOM and PREDETERMINED counts as selectable, including
        // AMAZON_COLLECTION.
        if (type == null) {
            return false;
        }
        switch (type) {
        case CUSTOM:
        case PREDETERMINED:
            return false;
        default:
            return true;
        }
    }

    /**
     * Implementation of fix logic for a collection selection.
     * @param existingSelection the invalid selection to be fixed up
     * @param availableCollections the full list of collections available to the user.
     * @return a CollectionsResponse2 containing a valid selection.
     */
    public CollectionsResponse2 fixSelection(CollectionsResponse2 existingSelection, List<Collection2> availableCollections) {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        // Make sure we have at least one collection
        if (existingSelection.getCollections().isEmpty()) {
            // No collections, revert to DEFAULT
            return appComponent.getSettingsPreferences().getCollectionOrDefault();
        }
        // Check for a single AMAZON_COLLECTION (valid default) and return so we can short-circuit this back to valid
        if (appComponent.getSettingsPreferences().isSingleAmazonCollection(existingSelection)) {
            // A single AMAZON_COLLECTION selection returns the stored or default selection instead
            // of the input.
            return appComponent.getSettingsPreferences().getCollectionOrDefault();
        }
        // Make a map of our available collections so we can more easily look up by id.
        Map<String, Collection2> availableMap = buildCollectionMap(availableCollections);
        // We have a selection, we need to iterate through it, removing invalid selections
        List<Collection2> newCollections = new ArrayList<>();
        // The output keeps the order of the existing selection.
        for (final Collection2 c : existingSelection.getCollections()) {
            // Skip AMAZON_COLLECTION entries
            if (Collection2.CollectionType.AMAZON_COLLECTION.equals(c.getType())) {
                // We should never have an AMAZON_COLLECTION alongside other collections in a valid selection. If we
                // did, we wouldn't be running the repair logic.
                continue;
            } else if (isSelectableType(c.getType())) {
                // Selectable collections are kept as they are
                newCollections.add(c);
            } else {
                // Otherwise check to see that the collection still exists in our available map and add it back in.
                Collection2 lookup = availableMap.get(c.getId());
                // The map holds only selectable, non-AMAZON entries. A CUSTOM or PREDETERMINED
                // entry therefore survives only as the available collection sharing its id.
                if (lookup != null) {
                    newCollections.add(lookup);
                }
            }
        }
        // At the end of the day if the newCollections list is still empty, just revert back to the default.
        if (newCollections.isEmpty()) {
            // Falls back to the default when every entry was dropped, for example when nothing
            // matched the available collections.
            return appComponent.getSettingsPreferences().getCollectionOrDefault();
        }
        return new BasicScreensaverCollectionSelection(newCollections, 336130,
                appComponent.getSystemUtil());
    }

    private Map<String, Collection2> buildCollectionMap(List<Collection2> source) {
        if (source == null || source.isEmpty()) {
            // The returned empty map cannot be modified; it is only read by fixSelection.
            return Collections.emptyMap();
        }
        // Deduplication relies on Collection2 equality. Two equal entries with id "a" are kept
        // once, while two unequal entries with id "a" count as duplicates.
        final Set<Collection2> uniqueCollections = new HashSet<>(source);
        final Set<String> duplicates = new HashSet<>();
        final Map<String, Collection2> collectionMap = new HashMap<>();
        for (final Collection2 c : uniqueCollections) {
            if (isSelectableType(c.getType())) {
                if (!Collection2.CollectionType.AMAZON_COLLECTION.equals(c.getType())) {
                    // If two collections share the same ID, both of them are excluded.
                    if (collectionMap.containsKey(c.getId())) {
                        duplicates.add(c.getId());
                    } else {
                        collectionMap.put(c.getId(), c);
                    }
                }
            }
        }
        // Remove collections with duplicate ids
        collectionMap.keySet().removeAll(duplicates);

        return collectionMap;
    }
}
