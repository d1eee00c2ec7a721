/*
 * Expiry trigger that carries a reason string. Since ExpiryTrigger itself has no fields, equality
 * between two of these depends only on reason.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class OnBecameInvisible
        extends
            ExpiryTrigger
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.OnBecameInvisible");

    /**
     * A free-form string; no check limits which values it can hold.
     */
    private String reason;

    public OnBecameInvisible() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OnBecameInvisible)) {
            return false;
        }

        OnBecameInvisible other = (OnBecameInvisible)obj;
        // super.equals is true for any ExpiryTrigger here, so the result depends on reason alone.
        return super.equals(other) && ObjectHelper.equal(this.reason, other.reason);
    }

    public String getReason() {
        return this.reason;
    }

    @Override
    public int hashCode() {
        // Mixes the constant ExpiryTrigger hash with this seed and the reason, so only reason
        // makes hashes differ.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
