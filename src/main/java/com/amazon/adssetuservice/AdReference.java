/*
 * Ad model identified by a domain, a hierarchy root id and a type, on top of the UnifiedBaseAd
 * fields. Equality and hashing combine the inherited ones with these three.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

public class AdReference extends UnifiedBaseAd implements ScreensaverConfig, Model {

    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.AdReference");

    private String domain;

    private String hierarchyRootId;

    /**
     * A plain String, so nothing limits it to the AdReferenceType constants.
     */
    private String type;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdReference)) {
            return false;
        }
        AdReference rhs = ((AdReference) obj);
        // The instanceof check lets subclasses compare equal to an AdReference with the same
        // fields.
        return super.equals(obj) && ObjectHelper.equal(domain, rhs.domain)
                && ObjectHelper.equal(hierarchyRootId, rhs.hierarchyRootId) && ObjectHelper.equal(type, rhs.type);
    }

    public String getDomain() {
        return domain;
    }

    public String getHierarchyRootId() {
        return hierarchyRootId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the class-name hash and the three fields compared in
        // equals.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, domain, hierarchyRootId, type);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHierarchyRootId(String hierarchyRootId) {
        this.hierarchyRootId = hierarchyRootId;
    }

    public void setType(String type){
        this.type = type;
    }
}
