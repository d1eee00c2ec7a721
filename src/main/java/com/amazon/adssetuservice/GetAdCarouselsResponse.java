/*
 * Holds a carousel-ad response as a mutable bean of four fields: the carousels, an error list, the
 * test flag and the request id, which are compared and hashed together. The lists are stored as
 * given and stay null until set.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class GetAdCarouselsResponse implements ScreensaverConfig, Model {

    /**
     * Per-class constant taken from the class name and folded into hashCode, so this type's hash
     * input differs from that of other models.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdCarouselsResponse"});

    private List<AdCarousel> adCarousels;
    private List<AdFetchException> errorList;
    private boolean isTest;
    private String requestId;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdCarouselsResponse)) {
            return false;
        }
        GetAdCarouselsResponse o = (GetAdCarouselsResponse)other;
        // All four fields must match; isTest is boxed so it can go through ObjectHelper.equal like
        // the lists.
        return (ObjectHelper.equal(adCarousels, o.adCarousels) && 
          ObjectHelper.equal(errorList, o.errorList) && 
          ObjectHelper.equal(Boolean.valueOf(isTest), Boolean.valueOf(o.isTest)) && 
          ObjectHelper.equal(requestId, o.requestId));
      }
    
      public List<AdCarousel> getAdCarousels() {
          return this.adCarousels;
    }
    
      public List<AdFetchException> getErrorList() {
          return this.errorList;
    }
    
      public String getRequestId() {
          return this.requestId;
    }
    
      @Override
      public int hashCode() {
          // Uses the same four fields as equals, which keeps the two methods consistent; change
          // them together.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adCarousels, this.errorList, 
            Boolean.valueOf(this.isTest), this.requestId);
    }
    
      public boolean isIsTest() {
          return this.isTest;
    }
    
      public void setAdCarousels(List<AdCarousel> adCarousels) {
          this.adCarousels = adCarousels;
    }
    
      /**
       * Errors live in their own list beside adCarousels, so one response can carry both carousels
       * and errors.
       */
      public void setErrorList(List<AdFetchException> errorList) {
          this.errorList = errorList;
    }
    
      public void setIsTest(boolean isTest) {
          this.isTest = isTest;
    }
    
      public void setRequestId(String requestId) {
          this.requestId = requestId;
    }
}
