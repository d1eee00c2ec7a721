/*
 * Holds one contextual tile ad as a mutable bean that adds content, artwork, rating and slot
 * fields on top of DisplayAd. Every setter stores its argument as given with no checks, so nulls,
 * empty strings and untouched zero defaults are all legal states. equals and hashCode both defer
 * to DisplayAd first and then cover the fourteen fields declared here in the same order, so two
 * ads that compare equal feed the same values into the hash. Because every field is mutable, an ad
 * whose fields change after it is put in a hash-based collection may no longer be found there.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class ContextualTileAd extends DisplayAd implements ScreensaverConfig, Model {
   /**
    * Hash of the fully qualified class name, computed once when the class loads and mixed into
    * hashCode so this subclass adds an input of its own beyond DisplayAd's hash.
    */
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.ContextualTileAd"});
   /**
    * The int fields here default to 0 and stars to 0.0 until set, and those defaults take part in
    * equals and hashCode exactly like assigned values.
    */
   private int aaxSlotId;
   private String backgroundURL;
   private String contentId;
   private String contentIdNamespace;
   private Map<String, String> contextualTileAdExt;
   private String intentURL;
   private boolean isAdult;
   private String logoURL;
   private String placementName;
   private int reviewCount;
   private String shortSynopsis;
   private int slotIndex;
   private float stars;
   private String title;

   /**
    * Returns true only when o is a ContextualTileAd, DisplayAd's equals accepts it, and all
    * fourteen local fields match; each nested check that fails leaves result at false. A null o
    * fails instanceof and returns false at once. Example: two ads identical except for slotIndex 2
    * versus 3 pass every check down to slotIndex, stop there and return false.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof ContextualTileAd;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         ContextualTileAd ad = (ContextualTileAd)o;
         boolean result = fallback;
         // The parent comparison comes first, so inherited fields such as DisplayAd's
         // accessibilityText and ext must match before any field of this class is looked at.
         if(super.equals(o)) {
            result = fallback;
            // Primitive fields are boxed so the same helper can compare them as objects.
            if(ObjectHelper.equal(Integer.valueOf(this.aaxSlotId), Integer.valueOf(ad.aaxSlotId))) {
               result = fallback;
               if(ObjectHelper.equal(this.backgroundURL, ad.backgroundURL)) {
                  result = fallback;
                  if(ObjectHelper.equal(this.contentId, ad.contentId)) {
                     result = fallback;
                     if(ObjectHelper.equal(this.contentIdNamespace, ad.contentIdNamespace)) {
                        result = fallback;
                        if(ObjectHelper.equal(this.contextualTileAdExt, ad.contextualTileAdExt)) {
                           result = fallback;
                           if(ObjectHelper.equal(this.intentURL, ad.intentURL)) {
                              result = fallback;
                              if(ObjectHelper.equal(Boolean.valueOf(this.isAdult), Boolean.valueOf(ad.isAdult))) {
                                 result = fallback;
                                 if(ObjectHelper.equal(this.logoURL, ad.logoURL)) {
                                    result = fallback;
                                    if(ObjectHelper.equal(this.placementName, ad.placementName)) {
                                       result = fallback;
                                       if(ObjectHelper.equal(Integer.valueOf(this.reviewCount), Integer.valueOf(ad.reviewCount))) {
                                          result = fallback;
                                          if(ObjectHelper.equal(this.shortSynopsis, ad.shortSynopsis)) {
                                             result = fallback;
                                             if(ObjectHelper.equal(Integer.valueOf(this.slotIndex), Integer.valueOf(ad.slotIndex))) {
                                                result = fallback;
                                                if(ObjectHelper.equal(Float.valueOf(this.stars), Float.valueOf(ad.stars))) {
                                                   result = fallback;
                                                   if(ObjectHelper.equal(this.title, ad.title)) {
                                                      result = true;
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         return result;
      }
   }

   public int getAaxSlotId() {
      return this.aaxSlotId;
   }

   public String getBackgroundURL() {
      return this.backgroundURL;
   }

   public String getContentId() {
      return this.contentId;
   }

   public String getContentIdNamespace() {
      return this.contentIdNamespace;
   }

   public Map<String, String> getContextualTileAdExt() {
      return this.contextualTileAdExt;
   }

   public String getIntentURL() {
      return this.intentURL;
   }

   public String getLogoURL() {
      return this.logoURL;
   }

   public String getPlacementName() {
      return this.placementName;
   }

   public int getReviewCount() {
      return this.reviewCount;
   }

   public String getShortSynopsis() {
      return this.shortSynopsis;
   }

   public int getSlotIndex() {
      return this.slotIndex;
   }

   public float getStars() {
      return this.stars;
   }

   public String getTitle() {
      return this.title;
   }

   /**
    * Mixes the parent hash, the class-name hash and every local field, in the order equals checks
    * them, so the hash covers exactly the state equals compares.
    */
   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), Integer.valueOf(this.aaxSlotId), this.backgroundURL, this.contentId, this.contentIdNamespace, this.contextualTileAdExt, this.intentURL, Boolean.valueOf(this.isAdult), this.logoURL, this.placementName, Integer.valueOf(this.reviewCount), this.shortSynopsis, Integer.valueOf(this.slotIndex), Float.valueOf(this.stars), this.title});
   }

   /**
    * Returns the adult flag, which is false until setIsAdult is called.
    */
   public boolean isIsAdult() {
      return this.isAdult;
   }

   public void setAaxSlotId(int aaxSlotId) {
      this.aaxSlotId = aaxSlotId;
   }

   public void setBackgroundURL(String backgroundURL) {
      this.backgroundURL = backgroundURL;
   }

   public void setContentId(String contentId) {
      this.contentId = contentId;
   }

   public void setContentIdNamespace(String contentIdNamespace) {
      this.contentIdNamespace = contentIdNamespace;
   }

   /**
    * Keeps the caller's map itself, not a copy, so later edits to that map change this ad's equals
    * and hashCode results.
    */
   public void setContextualTileAdExt(Map<String, String> contextualTileAdExt) {
      this.contextualTileAdExt = contextualTileAdExt;
   }

   public void setIntentURL(String intentURL) {
      this.intentURL = intentURL;
   }

   public void setIsAdult(boolean isAdult) {
      this.isAdult = isAdult;
   }

   public void setLogoURL(String logoURL) {
      this.logoURL = logoURL;
   }

   public void setPlacementName(String placementName) {
      this.placementName = placementName;
   }

   public void setReviewCount(int reviewCount) {
      this.reviewCount = reviewCount;
   }

   public void setShortSynopsis(String shortSynopsis) {
      this.shortSynopsis = shortSynopsis;
   }

   public void setSlotIndex(int slotIndex) {
      this.slotIndex = slotIndex;
   }

   public void setStars(float stars) {
      this.stars = stars;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
