/*
 * Holds a merch-attribution metadata request as two strings, cor and screen, compared and hashed
 * together; neither setter checks its input.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class GetMerchAttributionMetadataRequest implements ScreensaverConfig, Model {

    /**
     * Class-name hash, computed once at class load and mixed into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetMerchAttributionMetadataRequest"});

    private String cor;
    private String screen;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetMerchAttributionMetadataRequest))
          return false;
        GetMerchAttributionMetadataRequest o = (GetMerchAttributionMetadataRequest)other;
        // Equal only when both cor and screen match.
        return (ObjectHelper.equal(this.cor, o.cor) && 
          ObjectHelper.equal(this.screen, o.screen));
      }
    
      public String getCor() {
          return this.cor;
    }
    
      public String getScreen() {
          return this.screen;
    }
    
      @Override
      public int hashCode() {
          // Uses the same two fields as equals, preceded by the class constant.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.cor, this.screen);
    }
    
      /**
       * Any string, including null, is stored as it is.
       */
      public void setCor(String cor) {
          this.cor = cor;
    }
    
      public void setScreen(String screen) {
          this.screen = screen;
    }
}
