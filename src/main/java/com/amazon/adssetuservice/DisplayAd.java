/*
 * Extends Ad with accessibility text and an extension map, and chains equality and hashing to Ad
 * so ContextualTileAd can in turn build on this class. equals first requires Ad's equals to accept
 * the other object, then compares the two local fields; hashCode mixes Ad's hash, a class-name
 * hash and the same two fields.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class DisplayAd extends Ad implements ScreensaverConfig, Model {
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.DisplayAd"});
   private String accessibilityText;
   private Map<String, String> ext;

   /**
    * A null o or a non-DisplayAd fails the instanceof check and returns false before Ad's equals
    * runs.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof DisplayAd;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         DisplayAd ad = (DisplayAd)o;
         boolean result = fallback;
         if(super.equals(o)) {
            result = fallback;
            if(ObjectHelper.equal(this.accessibilityText, ad.accessibilityText)) {
               result = fallback;
               if(ObjectHelper.equal(this.ext, ad.ext)) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   public String getAccessibilityText() {
      return this.accessibilityText;
   }

   public Map<String, String> getExt() {
      return this.ext;
   }

   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), this.accessibilityText, this.ext});
   }

   public void setAccessibilityText(String accessibilityText) {
      this.accessibilityText = accessibilityText;
   }

   public void setExt(Map<String, String> ext) {
      this.ext = ext;
   }
}
