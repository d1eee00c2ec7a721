/*
 * Refresh rules for an item: a list of expiry triggers and a long value ttk. Equality and hashing
 * cover both fields. Trigger elements are compared through their own equals, so any two
 * OnTtlExpired entries count as the same.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class RefreshPolicy
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.RefreshPolicy");

    /**
     * Stored and returned by reference, so adding or removing triggers through either side changes
     * this policy's equality and hash.
     */
    private List<ExpiryTrigger> expiryTriggers;

    /**
     * A long, so it is 0 until setTtk is called.
     */
    private long ttk;

    public RefreshPolicy() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RefreshPolicy)) {
            return false;
        }

        RefreshPolicy other = (RefreshPolicy)obj;
        // The trigger list is compared first, then ttk, which is boxed to be passed to
        // ObjectHelper.equal.
        return ObjectHelper.equal(this.expiryTriggers, other.expiryTriggers)
                && ObjectHelper.equal(this.ttk, other.ttk);
    }

    public List<ExpiryTrigger> getExpiryTriggers() {
        return this.expiryTriggers;
    }

    public long getTtk() {
        return this.ttk;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, together with this class's seed.
        return ObjectHelper.hash(classNameHashCode, expiryTriggers, ttk);
    }

    public void setExpiryTriggers(List<ExpiryTrigger> expiryTriggers) {
        this.expiryTriggers = expiryTriggers;
    }

    public void setTtk(long ttk) {
        this.ttk = ttk;
    }
}
