/*
 * Holds an ad-metadata response as two strings, the JSON body and its response type, with equals
 * and hashCode comparing both by value. It carries no test flag or request id.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class GetAdMetadataResponse implements ScreensaverConfig, Model {

    /**
     * Class-name hash, computed once and folded into hashCode.
     */
    private static final int classNameHashCode = ObjectHelper
        .hash(new Object[]{"com.amazon.adssetuservice.GetAdMetadataResponse"});

    private String adMetadataJsonResponse;
    private String adMetadataResponseType;
    

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GetAdMetadataResponse)) {
            return false;
        }
        GetAdMetadataResponse o = (GetAdMetadataResponse)other;
        // Two responses are equal only when both the JSON text and its type match.
        return (ObjectHelper.equal(adMetadataJsonResponse, o.adMetadataJsonResponse) && 
          ObjectHelper.equal(adMetadataResponseType, o.adMetadataResponseType));
      }
    
      public String getAdMetadataJsonResponse() {
          return this.adMetadataJsonResponse;
    }
    
      public String getAdMetadataResponseType() {
          return this.adMetadataResponseType;
    }
    
      @Override
      public int hashCode() {
          // Hashes the same two strings that equals compares, with the class constant first.
          return ObjectHelper.hash(Integer.valueOf(classNameHashCode), this.adMetadataJsonResponse, 
            this.adMetadataResponseType);
    }
    
      /**
       * Stores the JSON as raw text; nothing here parses or checks it.
       */
      public void setAdMetadataJsonResponse(String adMetadataJsonResponse) {
          this.adMetadataJsonResponse = adMetadataJsonResponse;
    }
    
      public void setAdMetadataResponseType(String adMetadataResponseType) {
          this.adMetadataResponseType = adMetadataResponseType;
    }
}
