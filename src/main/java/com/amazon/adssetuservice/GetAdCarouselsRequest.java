/*
 * Holds a carousel-ad request as a mutable bean whose seven fields are set and read one by one,
 * with equals and hashCode built over all of them. Nothing is validated or copied, so object
 * fields stay null and isTest stays false until they are set.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class GetAdCarouselsRequest implements ScreensaverConfig, Model {

    /**
     * Hash of the fully qualified class name, computed once at class load and mixed into every
     * hashCode so the hash input differs from that of other types with matching fields.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdCarouselsRequest"});

    private String adSource;
    private Context context;
    private Map<String, String> ext;
    private boolean isTest;
    private String processorId;
    private String requestId;
    private TargetPlacement targetPlacement;

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof GetAdCarouselsRequest)) {
            return false;
        }
        GetAdCarouselsRequest o = (GetAdCarouselsRequest)other;
        // isTest is boxed so the primitive goes through the same ObjectHelper.equal call as the
        // reference fields.
        return (ObjectHelper.equal(adSource, o.adSource) && 
          ObjectHelper.equal(context, o.context) && 
          ObjectHelper.equal(ext, o.ext) && 
          ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest)) && 
          ObjectHelper.equal(processorId, o.processorId) && 
          ObjectHelper.equal(requestId, o.requestId) && 
          ObjectHelper.equal(targetPlacement, o.targetPlacement));
      }
    
      public String getAdSource() {
          return this.adSource;
    }
    
      public Context getContext() {
          return this.context;
    }
    
      public Map<String, String> getExt() {
          return this.ext;
    }
    
      public String getProcessorId() {
          return this.processorId;
    }
    
      public String getRequestId() {
          return this.requestId;
    }
    
      public TargetPlacement getTargetPlacement() {
          return this.targetPlacement;
    }
    
      @Override
      public int hashCode() {
          // Hashes exactly the fields that equals compares, plus the class constant; a field added
          // to one method must be added to the other.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adSource, this.context, this.ext, 
            Boolean.valueOf(this.isTest), this.processorId, this.requestId, this.targetPlacement);
    }
    
      public boolean isIsTest() {
          return this.isTest;
    }
    
      public void setAdSource(String adSource) {
          this.adSource = adSource;
    }
    
      public void setContext(Context context) {
          this.context = context;
    }
    
      /**
       * The map is kept by reference, so later changes the caller makes to it also change this
       * request's equality and hash.
       */
      public void setExt(Map<String, String> ext) {
          this.ext = ext;
    }
    
      public void setIsTest(boolean isTest) {
          this.isTest = isTest;
    }
    
      public void setProcessorId(String processorId) {
          this.processorId = processorId;
    }
    
      public void setRequestId(String requestId) {
          this.requestId = requestId;
    }
    
      public void setTargetPlacement(TargetPlacement targetPlacement) {
          this.targetPlacement = targetPlacement;
    }
}
