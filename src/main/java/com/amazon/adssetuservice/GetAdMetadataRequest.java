/*
 * Holds an ad-metadata request as a mutable bean of five fields: an id, a forward-hydration
 * request string and source, a test flag and a processor id, all compared in equals and hashed in
 * hashCode. Each field is a plain value set on its own, and no setter checks or links another.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class GetAdMetadataRequest implements ScreensaverConfig, Model {

    /**
     * Hash of this class's qualified name, taken once and mixed into each hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdMetadataRequest"});

    private String adMetadataId;
    private String forwardHydrationRequest;
    /**
     * Stored as a free string; ForwardHydrationSource lists P11DPS as a value, but nothing here
     * limits the field to it.
     */
    private String forwardHydrationSource;
    private boolean isTest;
    private String processorId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdMetadataRequest)) {
            return false;
        }
        GetAdMetadataRequest o = (GetAdMetadataRequest)other;
        // Five-way match; the first comparison that fails ends the chain.
        return (ObjectHelper.equal(adMetadataId, o.adMetadataId) && 
          ObjectHelper.equal(forwardHydrationRequest, o.forwardHydrationRequest) && 
          ObjectHelper.equal(forwardHydrationSource, o.forwardHydrationSource) && 
          ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest)) && 
          ObjectHelper.equal(processorId, o.processorId));
      }
    
      public String getAdMetadataId() {
          return this.adMetadataId;
    }
    
      public String getForwardHydrationRequest() {
          return this.forwardHydrationRequest;
    }
    
      public String getForwardHydrationSource() {
          return this.forwardHydrationSource;
    }
    
      public String getProcessorId() {
          return this.processorId;
    }
    
      @Override
      public int hashCode() {
          // Covers the same five fields as equals plus the class constant; keep the two lists of
          // fields in step.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adMetadataId, this.forwardHydrationRequest, 
            this.forwardHydrationSource, Boolean.valueOf(this.isTest), this.processorId);
    }
    
      public boolean isIsTest() {
          return this.isTest;
    }
    
      public void setAdMetadataId(String adMetadataId) {
          this.adMetadataId = adMetadataId;
    }
    
      public void setForwardHydrationRequest(String forwardHydrationRequest) {
          this.forwardHydrationRequest = forwardHydrationRequest;
    }
    
      /**
       * Any string is accepted, including null or one not listed in ForwardHydrationSource.
       */
      public void setForwardHydrationSource(String forwardHydrationSource) {
          this.forwardHydrationSource = forwardHydrationSource;
    }
    
      public void setIsTest(boolean isTest) {
          this.isTest = isTest;
    }
    
      public void setProcessorId(String processorId) {
          this.processorId = processorId;
    }
}
