/*
 * Adds a content type and a map from dimension names to string lists on top of TargetingContext.
 * equals first defers to the parent, which only checks the type, then compares the two own fields.
 * hashCode likewise starts from the parent's constant hash before adding the class seed and both
 * fields.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;
import java.util.Map;

public class StructuredSearchContext extends TargetingContext implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    private String contentType;

    private Map<String, List<String>> contextualDimensionMap;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof StructuredSearchContext)) {
            return false;
        }
        final StructuredSearchContext other = (StructuredSearchContext) o;
        // super.equals(o) always passes here, because o already passed the narrower instanceof
        // test above. Equality therefore rests on the two own fields.
        return super.equals(o) &&
                ObjectHelper.equal(this.contentType, other.contentType) &&
                ObjectHelper.equal(this.contextualDimensionMap, other.contextualDimensionMap);
    }
    
    public String getContentType() {
        return contentType;
    }
    
    public Map<String, List<String>> getContextualDimensionMap() {
        return contextualDimensionMap;
    }
    
    @Override
    public int hashCode() {
        // Parent hash comes first, then the class seed, then the fields in equals order.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, this.contentType, this.contextualDimensionMap);
    }
    
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    
    public void setContextualDimensionMap(Map<String, List<String>> contextualDimensionMap) {
        this.contextualDimensionMap = contextualDimensionMap;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.StructuredSearchContext");
    }
}
