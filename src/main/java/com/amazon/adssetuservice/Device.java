/*
 * Describes the client device, its software versions, locale, the dnt flag, an extension map and
 * other string identifiers, as a mutable bean with value equality. Every setter stores its
 * argument as given, so strings may be null or empty and the map is held by reference. equals and
 * hashCode cover all seventeen fields in one fixed order and call no parent, which lets
 * CustomerMetadata compare and hash its nested Device by content.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class Device implements ScreensaverConfig, Model {
   /**
    * Class-name hash computed once and mixed into hashCode ahead of the fields.
    */
   private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.Device"});
   private String appVersion;
   private String cor;
   private String devicePartnerId;
   private String deviceType;
   /**
    * The only primitive field; it defaults to false and is boxed as a Boolean when compared and
    * hashed.
    */
   private boolean dnt;
   private String dsn;
   /**
    * Extension map held by reference; its entries take part in equals and hashCode, so changing
    * the map after this Device is used as a hash key changes its hash.
    */
   private Map<String, String> ext;
   private String ifa;
   private String ip;
   private String launcherVersion;
   private String locale;
   private String osVersion;
   private String pconState;
   private String pconViewingRestrictions;
   private String pfm;
   private String sisId;
   private String ua;

   /**
    * Returns true only if o is a Device and all seventeen fields match in turn, from appVersion to
    * ua. There is no super call because Device extends Object directly, whose identity check would
    * reject two separate instances with equal content. A null o fails instanceof and returns
    * false.
    */
   @Override
   public boolean equals(Object o) {
      boolean isInstance = o instanceof Device;
      boolean fallback = false;
      if(!isInstance) {
         return false;
      } else {
         Device device = (Device)o;
         boolean result = fallback;
         // The first mismatch leaves result at false and skips every later comparison.
         if(ObjectHelper.equal(this.appVersion, device.appVersion)) {
            result = fallback;
            if(ObjectHelper.equal(this.cor, device.cor)) {
               result = fallback;
               if(ObjectHelper.equal(this.devicePartnerId, device.devicePartnerId)) {
                  result = fallback;
                  if(ObjectHelper.equal(this.deviceType, device.deviceType)) {
                     result = fallback;
                     // dnt is boxed so the same helper compares it with the object-typed fields.
                     if(ObjectHelper.equal(Boolean.valueOf(this.dnt), Boolean.valueOf(device.dnt))) {
                        result = fallback;
                        if(ObjectHelper.equal(this.dsn, device.dsn)) {
                           result = fallback;
                           if(ObjectHelper.equal(this.ext, device.ext)) {
                              result = fallback;
                              if(ObjectHelper.equal(this.ifa, device.ifa)) {
                                 result = fallback;
                                 // ip is kept as a plain string; nothing here parses or checks its
                                 // format.
                                 if(ObjectHelper.equal(this.ip, device.ip)) {
                                    result = fallback;
                                    if(ObjectHelper.equal(this.launcherVersion, device.launcherVersion)) {
                                       result = fallback;
                                       if(ObjectHelper.equal(this.locale, device.locale)) {
                                          result = fallback;
                                          if(ObjectHelper.equal(this.osVersion, device.osVersion)) {
                                             result = fallback;
                                             if(ObjectHelper.equal(this.pconState, device.pconState)) {
                                                result = fallback;
                                                if(ObjectHelper.equal(this.pconViewingRestrictions, device.pconViewingRestrictions)) {
                                                   result = fallback;
                                                   if(ObjectHelper.equal(this.pfm, device.pfm)) {
                                                      result = fallback;
                                                      if(ObjectHelper.equal(this.sisId, device.sisId)) {
                                                         result = fallback;
                                                         // Reaching this check means the other sixteen fields
                                                         // already matched. Example: two Devices differing
                                                         // only in ua pass sixteen checks and return false
                                                         // here.
                                                         if(ObjectHelper.equal(this.ua, device.ua)) {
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

         return result;
      }
   }

   public String getAppVersion() {
      return this.appVersion;
   }

   public String getCor() {
      return this.cor;
   }

   public String getDevicePartnerId() {
      return this.devicePartnerId;
   }

   public String getDeviceType() {
      return this.deviceType;
   }

   public String getDsn() {
      return this.dsn;
   }

   public Map<String, String> getExt() {
      return this.ext;
   }

   public String getIfa() {
      return this.ifa;
   }

   public String getIp() {
      return this.ip;
   }

   public String getLauncherVersion() {
      return this.launcherVersion;
   }

   public String getLocale() {
      return this.locale;
   }

   public String getOsVersion() {
      return this.osVersion;
   }

   public String getPconState() {
      return this.pconState;
   }

   public String getPconViewingRestrictions() {
      return this.pconViewingRestrictions;
   }

   public String getPfm() {
      return this.pfm;
   }

   public String getSisId() {
      return this.sisId;
   }

   public String getUa() {
      return this.ua;
   }

   /**
    * Feeds the class-name hash and then the seventeen fields, in equals order, to
    * ObjectHelper.hash; since its inputs are exactly the fields equals compares, equal Devices
    * supply identical inputs.
    */
   @Override
   public int hashCode() {
      return ObjectHelper.hash(new Object[]{Integer.valueOf(classNameHashCode), this.appVersion, this.cor, this.devicePartnerId, this.deviceType, Boolean.valueOf(this.dnt), this.dsn, this.ext, this.ifa, this.ip, this.launcherVersion, this.locale, this.osVersion, this.pconState, this.pconViewingRestrictions, this.pfm, this.sisId, this.ua});
   }

   /**
    * Reads the dnt flag, which stays false until setDnt is called.
    */
   public boolean isDnt() {
      return this.dnt;
   }

   public void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
   }

   public void setCor(String cor) {
      this.cor = cor;
   }

   public void setDevicePartnerId(String devicePartnerId) {
      this.devicePartnerId = devicePartnerId;
   }

   public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
   }

   /**
    * Setting dnt changes both equals and hashCode results, like every other setter here.
    */
   public void setDnt(boolean dnt) {
      this.dnt = dnt;
   }

   public void setDsn(String dsn) {
      this.dsn = dsn;
   }

   /**
    * Keeps the caller's map itself with no copy and no null check, so null is stored as given.
    */
   public void setExt(Map<String, String> ext) {
      this.ext = ext;
   }

   public void setIfa(String ifa) {
      this.ifa = ifa;
   }

   public void setIp(String ip) {
      this.ip = ip;
   }

   public void setLauncherVersion(String launcherVersion) {
      this.launcherVersion = launcherVersion;
   }

   public void setLocale(String locale) {
      this.locale = locale;
   }

   public void setOsVersion(String osVersion) {
      this.osVersion = osVersion;
   }

   public void setPconState(String pconState) {
      this.pconState = pconState;
   }

   public void setPconViewingRestrictions(String pconViewingRestrictions) {
      this.pconViewingRestrictions = pconViewingRestrictions;
   }

   public void setPfm(String pfm) {
      this.pfm = pfm;
   }

   public void setSisId(String sisId) {
      this.sisId = sisId;
   }

   public void setUa(String ua) {
      this.ua = ua;
   }
}
