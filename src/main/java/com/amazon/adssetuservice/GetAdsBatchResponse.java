/*
 * Holds a batch ad response as two lists, the per-entry results and the fetch errors, with equals
 * and hashCode over both and no other state.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class GetAdsBatchResponse implements ScreensaverConfig, Model {

    /**
     * Class-name hash, taken once and folded into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdsBatchResponse"});

    private List<AdsBatchResponse> adsBatchResponseList;
    private List<AdFetchException> errorList;

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof GetAdsBatchResponse))
          return false;
        GetAdsBatchResponse o = (GetAdsBatchResponse)other;
        return (ObjectHelper.equal(this.adsBatchResponseList, o.adsBatchResponseList) && 
          ObjectHelper.equal(this.errorList, o.errorList));
      }
    
      public List<AdsBatchResponse> getAdsBatchResponseList() {
          return this.adsBatchResponseList;
    }
    
      public List<AdFetchException> getErrorList() {
          return this.errorList;
    }
    
      @Override
      public int hashCode() {
          // Hashes the same two lists that equals compares, plus the class constant.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adsBatchResponseList, this.errorList);
    }
    
      public void setAdsBatchResponseList(List<AdsBatchResponse> adsBatchResponseList) {
          this.adsBatchResponseList = adsBatchResponseList;
    }
    
      /**
       * Errors are kept apart from the results list, so one response can fill both.
       */
      public void setErrorList(List<AdFetchException> errorList) {
          this.errorList = errorList;
    }
}
