/*
 * Holds the result of a placement-based ad fetch: a list of UnifiedBaseAd entries and a separate
 * list of fetch errors, compared and hashed as a pair.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class GetAdsByPlacementsResponse implements ScreensaverConfig, Model {

    /**
     * Class-name hash, taken once and folded into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdsByPlacementsResponse"});

    private List<UnifiedBaseAd> ads;
    private List<AdFetchException> errorList;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdsByPlacementsResponse)) {
            return false;
        }
        GetAdsByPlacementsResponse o = (GetAdsByPlacementsResponse)other;
        // Both lists must match; the && chain stops at the first mismatch.
        return (ObjectHelper.equal(ads, o.ads) && 
          ObjectHelper.equal(errorList, o.errorList));
      }
    
      public List<UnifiedBaseAd> getAds() {
          return this.ads;
    }
    
      public List<AdFetchException> getErrorList() {
          return this.errorList;
    }
    
      @Override
      public int hashCode() {
          // Uses the two lists that equals compares, plus the class constant.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.ads, this.errorList);
    }
    
      /**
       * The list is kept by reference, not copied.
       */
      public void setAds(List<UnifiedBaseAd> ads) {
          this.ads = ads;
    }
    
      public void setErrorList(List<AdFetchException> errorList) {
          this.errorList = errorList;
    }
}
