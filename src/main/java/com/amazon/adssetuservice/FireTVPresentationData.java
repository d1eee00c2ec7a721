/*
 * Holds what a screen needs to present one piece of content on top of PresentationData: text,
 * image and video URLs, styled titles, rating details, action buttons and an adult flag. It is a
 * mutable bean whose setters store values as given, with no validation, and whose list of
 * ActionButton objects is kept by reference. equals and hashCode first defer to PresentationData
 * and then cover all twenty-four local fields in the same order, so any added field must go into
 * both methods at the matching position to keep equal objects producing identical hash inputs.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class FireTVPresentationData extends PresentationData implements ScreensaverConfig, Model {
   /**
    * Hash of the fully qualified class name, computed once at class load and mixed in after the
    * parent hash so this class contributes an input beyond PresentationData's.
    */
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.FireTVPresentationData"});
   private String accessibilityText;
   /**
    * List kept by reference: the setter stores the caller's list and the getter returns that same
    * list, so edits through either path change this object's equals and hashCode.
    */
   private List<ActionButton> actionButtons;
   private String alexaHintPhrase;
   /**
    * backgroundURL, logoURL and trailerURL end in URL while imageUrl, intentUrl, videoSourceUrl
    * and videoStreamUrl end in Url; getters and setters keep each field's spelling.
    */
   private String backgroundURL;
   private String callToAction;
   private String contentIdNamespace;
   private String contentProviderImageUrl;
   private String contentProviderStyledText;
   private String contentTitleImageUrl;
   /**
    * Styled text and image URL for the title are independent fields; both may be set, or either
    * left null.
    */
   private String contentTitleStyledText;
   private String contentType;
   private String header;
   private String imageUrl;
   /**
    * Spelled intentUrl here, while ContextualTileAd spells its field intentURL, so accessor names
    * differ between the two classes.
    */
   private String intentUrl;
   /**
    * Defaults to false until setIsAdult runs; its getter is isIsAdult.
    */
   private boolean isAdult;
   private String logoURL;
   /**
    * reviewCount defaults to 0 and stars to 0.0; unset values take part in equals and hashCode
    * just like assigned ones.
    */
   private int reviewCount;
   private String shortSynopsis;
   private float stars;
   private String subtitle;
   private String title;
   private String trailerURL;
   /**
    * videoSourceUrl and videoStreamUrl are separate fields, each compared and hashed on its own.
    */
   private String videoSourceUrl;
   private String videoStreamUrl;

   /**
    * Returns true only when o is an instance of this class, PresentationData's equals accepts it,
    * and all twenty-four local fields match in declaration order; each failed check leaves result
    * false and skips the rest. A null o fails instanceof and returns false. Example: two objects
    * equal in everything but header pass the parent check and eleven local fields, then stop at
    * header and return false.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof FireTVPresentationData;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         FireTVPresentationData data = (FireTVPresentationData)o;
         boolean result = fallback;
         // The parent comparison runs first, so inherited PresentationData fields must match
         // before any local field is compared.
         if(super.equals(o)) {
            result = fallback;
            if(ObjectHelper.equal(this.accessibilityText, data.accessibilityText)) {
               result = fallback;
               // actionButtons is compared as a whole list object through the same helper rather
               // than button by button here.
               if(ObjectHelper.equal(this.actionButtons, data.actionButtons)) {
                  result = fallback;
                  if(ObjectHelper.equal(this.alexaHintPhrase, data.alexaHintPhrase)) {
                     result = fallback;
                     if(ObjectHelper.equal(this.backgroundURL, data.backgroundURL)) {
                        result = fallback;
                        if(ObjectHelper.equal(this.callToAction, data.callToAction)) {
                           result = fallback;
                           if(ObjectHelper.equal(this.contentIdNamespace, data.contentIdNamespace)) {
                              result = fallback;
                              if(ObjectHelper.equal(this.contentProviderImageUrl, data.contentProviderImageUrl)) {
                                 result = fallback;
                                 if(ObjectHelper.equal(this.contentProviderStyledText, data.contentProviderStyledText)) {
                                    result = fallback;
                                    if(ObjectHelper.equal(this.contentTitleImageUrl, data.contentTitleImageUrl)) {
                                       result = fallback;
                                       if(ObjectHelper.equal(this.contentTitleStyledText, data.contentTitleStyledText)) {
                                          result = fallback;
                                          if(ObjectHelper.equal(this.contentType, data.contentType)) {
                                             result = fallback;
                                             if(ObjectHelper.equal(this.header, data.header)) {
                                                result = fallback;
                                                if(ObjectHelper.equal(this.imageUrl, data.imageUrl)) {
                                                   result = fallback;
                                                   if(ObjectHelper.equal(this.intentUrl, data.intentUrl)) {
                                                      result = fallback;
                                                      // isAdult, and below it reviewCount and stars, are
                                                      // boxed so the helper compares them like the object
                                                      // fields.
                                                      if(ObjectHelper.equal(Boolean.valueOf(this.isAdult), Boolean.valueOf(data.isAdult))) {
                                                         result = fallback;
                                                         if(ObjectHelper.equal(this.logoURL, data.logoURL)) {
                                                            result = fallback;
                                                            if(ObjectHelper.equal(Integer.valueOf(this.reviewCount), Integer.valueOf(data.reviewCount))) {
                                                               result = fallback;
                                                               if(ObjectHelper.equal(this.shortSynopsis, data.shortSynopsis)) {
                                                                  result = fallback;
                                                                  if(ObjectHelper.equal(Float.valueOf(this.stars), Float.valueOf(data.stars))) {
                                                                     result = fallback;
                                                                     if(ObjectHelper.equal(this.subtitle, data.subtitle)) {
                                                                        result = fallback;
                                                                        if(ObjectHelper.equal(this.title, data.title)) {
                                                                           result = fallback;
                                                                           if(ObjectHelper.equal(this.trailerURL, data.trailerURL)) {
                                                                              result = fallback;
                                                                              if(ObjectHelper.equal(this.videoSourceUrl, data.videoSourceUrl)) {
                                                                                 result = fallback;
                                                                                 // Reaching this last check means every other field,
                                                                                 // inherited and local, already matched; only then
                                                                                 // does result become true.
                                                                                 if(ObjectHelper.equal(this.videoStreamUrl, data.videoStreamUrl)) {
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

   public String getAccessibilityText() {
      return this.accessibilityText;
   }

   /**
    * Returns the stored list itself, so a caller adding buttons to it changes this object in
    * place.
    */
   public List<ActionButton> getActionButtons() {
      return this.actionButtons;
   }

   public String getAlexaHintPhrase() {
      return this.alexaHintPhrase;
   }

   public String getBackgroundURL() {
      return this.backgroundURL;
   }

   public String getCallToAction() {
      return this.callToAction;
   }

   public String getContentIdNamespace() {
      return this.contentIdNamespace;
   }

   public String getContentProviderImageUrl() {
      return this.contentProviderImageUrl;
   }

   public String getContentProviderStyledText() {
      return this.contentProviderStyledText;
   }

   public String getContentTitleImageUrl() {
      return this.contentTitleImageUrl;
   }

   public String getContentTitleStyledText() {
      return this.contentTitleStyledText;
   }

   public String getContentType() {
      return this.contentType;
   }

   public String getHeader() {
      return this.header;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   public String getIntentUrl() {
      return this.intentUrl;
   }

   public String getLogoURL() {
      return this.logoURL;
   }

   public int getReviewCount() {
      return this.reviewCount;
   }

   public String getShortSynopsis() {
      return this.shortSynopsis;
   }

   public float getStars() {
      return this.stars;
   }

   public String getSubtitle() {
      return this.subtitle;
   }

   public String getTitle() {
      return this.title;
   }

   public String getTrailerURL() {
      return this.trailerURL;
   }

   public String getVideoSourceUrl() {
      return this.videoSourceUrl;
   }

   public String getVideoStreamUrl() {
      return this.videoStreamUrl;
   }

   /**
    * Mixes the parent hash, the class-name hash and all twenty-four local fields, listed in the
    * same order equals checks them; the primitives are boxed to fit the Object array. Keeping this
    * list and equals in step is what makes equal objects hash alike.
    */
   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(classNameHashCode), this.accessibilityText, this.actionButtons, this.alexaHintPhrase, this.backgroundURL, this.callToAction, this.contentIdNamespace, this.contentProviderImageUrl, this.contentProviderStyledText, this.contentTitleImageUrl, this.contentTitleStyledText, this.contentType, this.header, this.imageUrl, this.intentUrl, Boolean.valueOf(this.isAdult), this.logoURL, Integer.valueOf(this.reviewCount), this.shortSynopsis, Float.valueOf(this.stars), this.subtitle, this.title, this.trailerURL, this.videoSourceUrl, this.videoStreamUrl});
   }

   /**
    * Returns the adult flag; false until set.
    */
   public boolean isIsAdult() {
      return this.isAdult;
   }

   public void setAccessibilityText(String accessibilityText) {
      this.accessibilityText = accessibilityText;
   }

   /**
    * Stores the caller's list itself, not a copy; null is accepted.
    */
   public void setActionButtons(List<ActionButton> actionButtons) {
      this.actionButtons = actionButtons;
   }

   public void setAlexaHintPhrase(String alexaHintPhrase) {
      this.alexaHintPhrase = alexaHintPhrase;
   }

   public void setBackgroundURL(String backgroundURL) {
      this.backgroundURL = backgroundURL;
   }

   public void setCallToAction(String callToAction) {
      this.callToAction = callToAction;
   }

   public void setContentIdNamespace(String contentIdNamespace) {
      this.contentIdNamespace = contentIdNamespace;
   }

   /**
    * Stores the provider image URL as given, independent of the provider styled text.
    */
   public void setContentProviderImageUrl(String contentProviderImageUrl) {
      this.contentProviderImageUrl = contentProviderImageUrl;
   }

   public void setContentProviderStyledText(String contentProviderStyledText) {
      this.contentProviderStyledText = contentProviderStyledText;
   }

   public void setContentTitleImageUrl(String contentTitleImageUrl) {
      this.contentTitleImageUrl = contentTitleImageUrl;
   }

   public void setContentTitleStyledText(String contentTitleStyledText) {
      this.contentTitleStyledText = contentTitleStyledText;
   }

   public void setContentType(String contentType) {
      this.contentType = contentType;
   }

   public void setHeader(String header) {
      this.header = header;
   }

   /**
    * Stores the URL string as given; nothing here checks that it is a well-formed URL.
    */
   public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
   }

   public void setIntentUrl(String intentUrl) {
      this.intentUrl = intentUrl;
   }

   /**
    * Like every setter here, changing the flag alters equals and hashCode, so an instance already
    * stored as a hash key may no longer be found.
    */
   public void setIsAdult(boolean isAdult) {
      this.isAdult = isAdult;
   }

   public void setLogoURL(String logoURL) {
      this.logoURL = logoURL;
   }

   /**
    * Any int is accepted, including negative counts; no range is enforced.
    */
   public void setReviewCount(int reviewCount) {
      this.reviewCount = reviewCount;
   }

   public void setShortSynopsis(String shortSynopsis) {
      this.shortSynopsis = shortSynopsis;
   }

   /**
    * Any float is accepted, including negative values; nothing here limits the range of stars.
    */
   public void setStars(float stars) {
      this.stars = stars;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setTrailerURL(String trailerURL) {
      this.trailerURL = trailerURL;
   }

   public void setVideoSourceUrl(String videoSourceUrl) {
      this.videoSourceUrl = videoSourceUrl;
   }

   public void setVideoStreamUrl(String videoStreamUrl) {
      this.videoStreamUrl = videoStreamUrl;
   }
}
