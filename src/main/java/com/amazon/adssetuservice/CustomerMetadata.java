/*
 * Carries customer, session and device details as a mutable bean with value equality. It extends
 * no model class, so equals and hashCode rest on its nine fields alone, checked and hashed in one
 * fixed order. The nested Device takes part through Device's own equals, which compares all its
 * fields, so two metadata objects match only when their devices match field by field as well.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.List;

public class CustomerMetadata implements ScreensaverConfig, Model {
   /**
    * Class-name hash computed once and mixed in first by hashCode.
    */
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.CustomerMetadata"});
   private String customerId;
   private List<String> customerSubscriptions;
   private Device device;
   private String deviceTypeId;
   private String geoToken;
   private String marketplace;
   private String profileId;
   private String pvIdentityContext;
   private String sessionId;

   /**
    * Returns false for null or any non-CustomerMetadata; otherwise it walks customerId through
    * sessionId and sets result to true only after the last field matches. Example: two objects
    * equal in every field but sessionId pass eight checks and return false at the ninth.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof CustomerMetadata;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         CustomerMetadata metadata = (CustomerMetadata)o;
         boolean result = fallback;
         // Fields are compared in declaration order and the first mismatch ends the walk with
         // result still false.
         if(ObjectHelper.equal(this.customerId, metadata.customerId)) {
            result = fallback;
            if(ObjectHelper.equal(this.customerSubscriptions, metadata.customerSubscriptions)) {
               result = fallback;
               if(ObjectHelper.equal(this.device, metadata.device)) {
                  result = fallback;
                  if(ObjectHelper.equal(this.deviceTypeId, metadata.deviceTypeId)) {
                     result = fallback;
                     if(ObjectHelper.equal(this.geoToken, metadata.geoToken)) {
                        result = fallback;
                        if(ObjectHelper.equal(this.marketplace, metadata.marketplace)) {
                           result = fallback;
                           if(ObjectHelper.equal(this.profileId, metadata.profileId)) {
                              result = fallback;
                              if(ObjectHelper.equal(this.pvIdentityContext, metadata.pvIdentityContext)) {
                                 result = fallback;
                                 if(ObjectHelper.equal(this.sessionId, metadata.sessionId)) {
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

         return result;
      }
   }

   public String getCustomerId() {
      return this.customerId;
   }

   public List<String> getCustomerSubscriptions() {
      return this.customerSubscriptions;
   }

   public Device getDevice() {
      return this.device;
   }

   public String getDeviceTypeId() {
      return this.deviceTypeId;
   }

   public String getGeoToken() {
      return this.geoToken;
   }

   public String getMarketplace() {
      return this.marketplace;
   }

   public String getProfileId() {
      return this.profileId;
   }

   public String getPvIdentityContext() {
      return this.pvIdentityContext;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   /**
    * Hashes the class-name hash followed by the nine fields equals compares, so objects that
    * compare equal supply identical inputs.
    */
   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(classNameHashCode), this.customerId, this.customerSubscriptions, this.device, this.deviceTypeId, this.geoToken, this.marketplace, this.profileId, this.pvIdentityContext, this.sessionId});
   }

   public void setCustomerId(String customerId) {
      this.customerId = customerId;
   }

   /**
    * Stores the caller's list by reference; adding to or removing from it later changes this
    * object's equality and hash.
    */
   public void setCustomerSubscriptions(List<String> customerSubscriptions) {
      this.customerSubscriptions = customerSubscriptions;
   }

   /**
    * Keeps the Device reference itself, so setters called on that Device afterwards also change
    * how this metadata compares and hashes.
    */
   public void setDevice(Device device) {
      this.device = device;
   }

   public void setDeviceTypeId(String deviceTypeId) {
      this.deviceTypeId = deviceTypeId;
   }

   public void setGeoToken(String geoToken) {
      this.geoToken = geoToken;
   }

   public void setMarketplace(String marketplace) {
      this.marketplace = marketplace;
   }

   public void setProfileId(String profileId) {
      this.profileId = profileId;
   }

   public void setPvIdentityContext(String pvIdentityContext) {
      this.pvIdentityContext = pvIdentityContext;
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }
}
