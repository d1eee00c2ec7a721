/*
 * Extends AdPlacement with an extension map, a refresh strategy string, a relative Location and a
 * StructuredSearchContext for targeting. equals and hashCode chain to AdPlacement first and then
 * cover these four fields in the same order, so an inherited mismatch returns false before any
 * local field is compared.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class DisplayPlacement extends AdPlacement implements ScreensaverConfig, Model {
   /**
    * Class-name hash, mixed into hashCode after the parent hash so this subclass adds its own
    * input on top of AdPlacement's.
    */
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.DisplayPlacement"});
   private Map<String, String> ext;
   private String refreshStrategy;
   private Location relativeLocation;
   private StructuredSearchContext targetingContext;

   /**
    * Needs o to be a DisplayPlacement and AdPlacement's equals to accept it; then ext,
    * refreshStrategy, relativeLocation and targetingContext must match, the last two through their
    * own types' equality.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof DisplayPlacement;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         DisplayPlacement placement = (DisplayPlacement)o;
         boolean result = fallback;
         if(super.equals(o)) {
            result = fallback;
            if(ObjectHelper.equal(this.ext, placement.ext)) {
               result = fallback;
               if(ObjectHelper.equal(this.refreshStrategy, placement.refreshStrategy)) {
                  result = fallback;
                  if(ObjectHelper.equal(this.relativeLocation, placement.relativeLocation)) {
                     result = fallback;
                     if(ObjectHelper.equal(this.targetingContext, placement.targetingContext)) {
                        result = true;
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   public Map<String, String> getExt() {
      return this.ext;
   }

   public String getRefreshStrategy() {
      return this.refreshStrategy;
   }

   public Location getRelativeLocation() {
      return this.relativeLocation;
   }

   public StructuredSearchContext getTargetingContext() {
      return this.targetingContext;
   }

   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), this.ext, this.refreshStrategy, this.relativeLocation, this.targetingContext});
   }

   public void setExt(Map<String, String> ext) {
      this.ext = ext;
   }

   public void setRefreshStrategy(String refreshStrategy) {
      this.refreshStrategy = refreshStrategy;
   }

   /**
    * Stores the Location reference; later changes to that object change this placement's equality
    * and hash.
    */
   public void setRelativeLocation(Location relativeLocation) {
      this.relativeLocation = relativeLocation;
   }

   public void setTargetingContext(StructuredSearchContext targetingContext) {
      this.targetingContext = targetingContext;
   }
}
