/*
 * BaseItem subclass that points to an item through an ItemId. Two references are equal only if
 * their BaseItem fields match and their item ids are equal. The hash is built from the base hash,
 * this class's seed and the item id.
 */
package com.amazon.p11.coral.definitions;

import com.amazon.digpe.ktitemid.ItemId;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class ItemReference
        extends
            BaseItem
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.ItemReference");

    private ItemId itemId;

    public ItemReference() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ItemReference)) {
            return false;
        }

        ItemReference other = (ItemReference)obj;
        // The BaseItem fields are checked first, so the item id is compared only when they match.
        return super.equals(other) && ObjectHelper.equal(this.itemId, other.itemId);
    }

    public ItemId getItemId() {
        return this.itemId;
    }

    @Override
    public int hashCode() {
        // Uses the base hash plus the item id, the same fields that equals uses.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, itemId);
    }

    public void setItemId(ItemId itemId) {
        this.itemId = itemId;
    }
}
