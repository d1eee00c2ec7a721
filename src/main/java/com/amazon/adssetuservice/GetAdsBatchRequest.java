/*
 * Holds a batch ad request as a mutable bean: a list of AdsBatchRequest entries plus request-wide
 * fields for the source, customer metadata, ext map, test flag and request id. equals and hashCode
 * treat all six fields as the object's value, and collections are kept by reference rather than
 * copied.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;
import java.util.Map;

public class GetAdsBatchRequest implements ScreensaverConfig, Model {

    /**
     * Qualified-name hash, computed once at class load and mixed into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdsBatchRequest"});

    private List<AdsBatchRequest> adsBatchRequestList;
    private String adSource;
    private CustomerMetadata customerMetadata;
    private Map<String, String> ext;
    private boolean isTest;
    private String requestId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdsBatchRequest)) {
            return false;
        }
        GetAdsBatchRequest o = (GetAdsBatchRequest)other;
        // Compares all six fields; isTest is boxed so it fits the same helper call as the
        // reference fields.
        return (ObjectHelper.equal(adsBatchRequestList, o.adsBatchRequestList) && 
          ObjectHelper.equal(adSource, o.adSource) && 
          ObjectHelper.equal(customerMetadata, o.customerMetadata) && 
          ObjectHelper.equal(ext, o.ext) && 
          ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest)) && 
          ObjectHelper.equal(requestId, o.requestId));
      }
    
      public String getAdSource() {
          return this.adSource;
    }
    
      public List<AdsBatchRequest> getAdsBatchRequestList() {
          return this.adsBatchRequestList;
    }
    
      public CustomerMetadata getCustomerMetadata() {
          return this.customerMetadata;
    }
    
      public Map<String, String> getExt() {
          return this.ext;
    }
    
      public String getRequestId() {
          return this.requestId;
    }
    
      @Override
      public int hashCode() {
          // The set of fields matches equals exactly; a field added to the class must be added to
          // both methods.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adsBatchRequestList, this.adSource, 
            this.customerMetadata, this.ext, Boolean.valueOf(this.isTest), this.requestId);
    }
    
      public boolean isIsTest() {
          return this.isTest;
    }
    
      public void setAdSource(String adSource) {
          this.adSource = adSource;
    }
    
      /**
       * The caller's list itself is stored, so adding or removing entries afterwards changes this
       * request and its hash.
       */
      public void setAdsBatchRequestList(List<AdsBatchRequest> adsBatchRequestList) {
          this.adsBatchRequestList = adsBatchRequestList;
    }
    
      public void setCustomerMetadata(CustomerMetadata customerMetadata) {
          this.customerMetadata = customerMetadata;
    }
    
      public void setExt(Map<String, String> ext) {
          this.ext = ext;
    }
    
      /**
       * Defaults to false when never called, as a Java boolean field does.
       */
      public void setIsTest(boolean isTest) {
          this.isTest = isTest;
    }
    
      public void setRequestId(String requestId) {
          this.requestId = requestId;
    }
}
