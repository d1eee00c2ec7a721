/*
 * Ad data object that crosses processes and is rebuilt by Jackson into a concrete subtype picked
 * from the JSON type property, with StaticImageAd as the default. Parceling goes through the
 * inherited path: the class name, the version constant, then the JSON bytes, which CREATOR reads
 * back. The constructor fixes the expiration time once, either from an explicit timestamp or from
 * the time to live. Only the Blackbird metadata string and the cache id can change after
 * construction. equals and hashCode cover every field, while isCreativelyEqual compares just the
 * ad id, version and creative id.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.NamedParcelableBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.concurrent.TimeUnit;

/**
 * Data object that describes an ad returned by the Blackbird service.
 *
 * <p>The concrete ad type is selected through the {@code type} property; unknown types fall back to {@link StaticImageAd}.
 */
@Keep
@JsonSubTypes(
  {
    // The LauncherAd name maps to the same class as defaultImpl, so payloads tagged LauncherAd and
    // payloads that fall back to the default both become StaticImageAd.
    @JsonSubTypes.Type(
      value = com.amazon.kso.blackbird.service.ads.StaticImageAd.class,
      name = "LauncherAd"
    ),
    @JsonSubTypes.Type(
      value = com.amazon.kso.blackbird.service.ads.InlineAd.class,
      name = "InlineAd"
    ),
    @JsonSubTypes.Type(
      value = com.amazon.kso.blackbird.service.ads.FeaturedRotatorAd.class,
      name = "FeaturedRotatorAd"
    ),
    @JsonSubTypes.Type(
            value = com.amazon.kso.blackbird.service.ads.TileAd.class,
            name = "TileAd"
    ),
    @JsonSubTypes.Type(
          value = com.amazon.kso.blackbird.service.ads.StaticEpgAd.class,
          name = "StaticEpgAd"
    ),
    @JsonSubTypes.Type(
          value = com.amazon.kso.blackbird.service.ads.DynamicEpgAd.class,
          name = "DynamicEpgAd"
    ),
    @JsonSubTypes.Type(
        value = com.amazon.kso.blackbird.service.ads.ScreensaverAd.class,
        name = "ScreensaverAd"
    ),
  }
)
@JsonTypeInfo(
        defaultImpl = com.amazon.kso.blackbird.service.ads.StaticImageAd.class,
        use = JsonTypeInfo.Id.NAME,
        property = "type",
        include = JsonTypeInfo.As.PROPERTY
)
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public abstract class BlackbirdAd extends NamedParcelableBase {

  // JSON property names. PROP_EXP_TIME and PROP_AD_CACHE_ID are applied in this class to the
  // expiration getter and the cache id field, and the rest are protected so subtypes can refer to
  // the same names.
  protected static final String PROP_AD_ROLE = "adRole";
  protected static final String PROP_AD_ID = "adId";
  protected static final String PROP_AD_VERSION = "adVersion";
  protected static final String PROP_CREATIVE_ID = "creativeId";
  protected static final String PROP_CLICK_TRACKING_URL = "clickTrackingUrl";
  protected static final String PROP_IMPRESSION_URL = "impressionUrl";
  protected static final String PROP_TTL_MINUTES = "ttlMinutes";
  protected static final String PROP_EXP_TIME = "expTime";
  protected static final String PROP_PLACEMENT_NAME = "placementName";
  protected static final String PROP_AD_CACHE_ID = "adCacheID";
  protected static final String PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING =
    "additionalBlackbirdMetadataJsonString";
  protected static final String PROP_ADDITIONAL_AVIARY_METADATA_STRING =
    "additionalAviaryMetadataJsonString";

  // The placement name for which this ad was returned.
  private final String placementName;
  // The role that this ad plays.
  private final AdRole adRole;
  // The time to live for the ad in minutes.
  private final long ttlMinutes;
  // The id of the ad
  private final String adId;
  // The version of the ad
  private final String adVersion;
  // The creative id of the ad
  private final String creativeId;
  // The click tracking url.
  private final String clickTrackingUrl;
  // The impression tracking url.
  private final String impressionUrl;
  // Additional Aviary metadata encoded as json string
  private final String additionalAviaryMetadataJsonString;
  // The blackbird extended metadata encoded as json string
  private String additionalBlackbirdMetadataJsonString;
  // The computed expiration time in epoch ms.
  private final long expirationTime;
  // Cache id, -1 until set
  @JsonProperty(PROP_AD_CACHE_ID)
  private long cacheId = -1;

  // The getCreator called here is the one from NamedParcelableBase, which hides the base version,
  // so reading first skips the class name string. BlackbirdAd is abstract, so Jackson relies on
  // the type property to choose the class to instantiate.
  public static final Parcelable.Creator<BlackbirdAd> CREATOR = getCreator(BlackbirdAd.class );

  // The base answer is false; the method is not final, so a subtype can report otherwise.
  public boolean isCreativeVariantEnabled() {
    return false;
  }

  protected BlackbirdAd(String placementName, AdRole adRole, long ttlMinutes,
                        long expTime, String adId, String adVersion, String creativeId,
                        String clickTrackingUrl, String impressionUrl,
                        String additionalAviaryMetadataJsonString,
                        String additionalBlackbirdMetadataJsonString) {
    this.placementName = placementName;
    this.adRole = adRole;
    this.ttlMinutes = ttlMinutes;
    this.adId = adId;
    this.adVersion = adVersion;
    this.creativeId = creativeId;
    this.clickTrackingUrl = clickTrackingUrl;
    this.impressionUrl = impressionUrl;
    this.additionalAviaryMetadataJsonString = additionalAviaryMetadataJsonString;
    this.additionalBlackbirdMetadataJsonString = additionalBlackbirdMetadataJsonString;
    // A positive expTime is kept as given; zero or a negative value means the deadline is computed
    // from now. For example, ttlMinutes 30 with expTime 0 at a clock of 1,000,000 ms gives
    // 1,000,000 + 1,800,000 = 2,800,000. getExpirationTime is serialized as expTime, so passing
    // that value back in reproduces the same deadline instead of restarting the ttl.
    if (expTime > 0) {
      expirationTime = expTime;
    } else {
      expirationTime =
        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(ttlMinutes);
    }
  }

  public String getAdId() {
    return adId;
  }

  public AdRole getAdRole() {
    return adRole;
  }

  public String getAdVersion() {
    return adVersion;
  }

  public String getAdditionalAviaryMetadataJsonString() { return additionalAviaryMetadataJsonString;}
  public String getAdditionalBlackbirdMetadataJsonString() { return additionalBlackbirdMetadataJsonString;}

  // Returns -1 until setCacheId is called; Jackson reads and writes the field under the adCacheID
  // name.
  public long getCacheId() {
    return cacheId;
  }

  public String getClickTrackingUrl() {
    return clickTrackingUrl;
  }

  public String getCreativeId() {
    return creativeId;
  }

  // Serialized under the expTime property name instead of expirationTime.
  @JsonProperty(PROP_EXP_TIME)
  public long getExpirationTime() {
    return expirationTime;
  }

  public String getImpressionUrl() {
    return impressionUrl;
  }

  public String getPlacementName() {
    return placementName;
  }

  public long getTtlMinutes() {
    return ttlMinutes;
  }

  // Narrows equality to BlackbirdAd instances. Both equals methods call it on the other object, so
  // the check holds in both directions.
  @Override
  protected boolean canEqual(Object other) {
    return (other instanceof BlackbirdAd);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof BlackbirdAd)) {
      return false;
    } else {
      BlackbirdAd other = (BlackbirdAd) o;
      // Fails when the other object does not accept this one. super.equals then repeats that check
      // and compares the two version fields before any ad field is compared.
      if (!other.canEqual(this)) {
        return false;
      } else if (!super.equals(o)) {
        return false;
      } else {
        Object thisPlacementName = this.getPlacementName();
        Object otherPlacementName = other.getPlacementName();
        // Each reference field is compared null-safely: two nulls are equal, and a null and a
        // value are not.
        if (thisPlacementName == null ? otherPlacementName != null : !thisPlacementName.equals(otherPlacementName)) {
          return false;
        } else {
          Object thisAdRole = this.getAdRole();
          Object otherAdRole = other.getAdRole();
          if (thisAdRole == null ? otherAdRole != null : !thisAdRole.equals(otherAdRole)) {
            return false;
          } else if (this.getTtlMinutes() != other.getTtlMinutes()) {
            return false;
          } else if (this.getExpirationTime() != other.getExpirationTime()) {
            return false;
          } else {
            Object thisAdId = this.getAdId();
            Object otherAdId = other.getAdId();
            if (thisAdId == null ? otherAdId != null : !thisAdId.equals(otherAdId)) {
              return false;
            } else {
              Object thisAdVersion = this.getAdVersion();
              Object otherAdVersion = other.getAdVersion();
              if (thisAdVersion == null ? otherAdVersion != null : !thisAdVersion.equals(otherAdVersion)) {
                return false;
              } else {
                Object thisCreativeId = this.getCreativeId();
                Object otherCreativeId = other.getCreativeId();
                if (thisCreativeId == null ? otherCreativeId != null : !thisCreativeId.equals(otherCreativeId)) {
                  return false;
                } else {
                  Object thisClickTrackingUrl = this.getClickTrackingUrl();
                  Object otherClickTrackingUrl = other.getClickTrackingUrl();
                  if (thisClickTrackingUrl == null ? otherClickTrackingUrl != null : !thisClickTrackingUrl.equals(otherClickTrackingUrl)) {
                    return false;
                  } else {
                    Object thisImpressionUrl = this.getImpressionUrl();
                    Object otherImpressionUrl = other.getImpressionUrl();
                    if (thisImpressionUrl == null ? otherImpressionUrl != null : !thisImpressionUrl.equals(otherImpressionUrl)) {
                      return false;
                    } else {
                      Object thisAdditionalAviaryMetadataJsonString = this.getAdditionalAviaryMetadataJsonString();
                      Object otherAdditionalAviaryMetadataJsonString = other.getAdditionalAviaryMetadataJsonString();
                      if (thisAdditionalAviaryMetadataJsonString == null ? otherAdditionalAviaryMetadataJsonString != null : !thisAdditionalAviaryMetadataJsonString.equals(otherAdditionalAviaryMetadataJsonString)) {
                        return false;
                      } else {
                        Object thisAdditionalBlackbirdMetadataJsonString = this.getAdditionalBlackbirdMetadataJsonString();
                        Object otherAdditionalBlackbirdMetadataJsonString = other.getAdditionalBlackbirdMetadataJsonString();
                        if (thisAdditionalBlackbirdMetadataJsonString == null ? otherAdditionalBlackbirdMetadataJsonString != null : !thisAdditionalBlackbirdMetadataJsonString.equals(otherAdditionalBlackbirdMetadataJsonString)) {
                          return false;
                        } else if (this.getCacheId() != other.getCacheId()) {
                          return false;
                        } else {
                          return true;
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

  @Override
  public int hashCode() {
    // Starts from the base hash plus 59; with sender 1 and receiver 2 the base gives 3542, so the
    // result begins at 3601. Each field then multiplies by 59 and adds its hash. The fields are
    // the same ones equals compares, so equal ads hash alike.
    int result = super.hashCode() + 59;
    // A null reference contributes 43 in place of its hash.
    result = result * 59 + (getPlacementName() == null ? 43 : getPlacementName().hashCode());
    result = result * 59 + (getAdRole() == null ? 43 : getAdRole().hashCode());
    long $ttlMinutes = this.getTtlMinutes();
    // Longs are folded by XORing the high 32 bits into the low ones before the cast; the shift
    // binds tighter than the XOR here.
    result = result * 59 + (int) ($ttlMinutes >>> 32L ^ $ttlMinutes);
    long $expirationTime = this.getExpirationTime();
    result = result * 59 + (int) ($expirationTime >>> 32L ^ $expirationTime);
    result = result * 59 + (getAdId() == null ? 43 : getAdId().hashCode());
    result = result * 59 + (getAdVersion() == null ? 43 : getAdVersion().hashCode());
    result = result * 59 + (getCreativeId() == null ? 43 : getCreativeId().hashCode());
    result = result * 59 + (getClickTrackingUrl() == null ? 43 : getClickTrackingUrl().hashCode());
    result = result * 59 + (getImpressionUrl() == null ? 43 : getImpressionUrl().hashCode());
    result = result * 59 + (getAdditionalAviaryMetadataJsonString() == null ? 43 : getAdditionalAviaryMetadataJsonString().hashCode());
    result = result * 59 + (getAdditionalBlackbirdMetadataJsonString() == null ? 43 : getAdditionalBlackbirdMetadataJsonString().hashCode());
    long $cacheId = this.getCacheId();
    // For the default cacheId of -1 the fold gives 0xFFFFFFFF00000000, whose low 32 bits are 0, so
    // an unset cache id adds nothing beyond the multiply.
    result = result * 59 + (int) ($cacheId >>> 32L ^ $cacheId);
    return result;
  }

  // The same reference gives true and null gives false. Otherwise only ad id, version and creative
  // id are compared, through the null-safe TextUtils.equals, and placement, tracking urls,
  // expiration and cache id are ignored.
  public boolean isCreativelyEqual(BlackbirdAd ad) {
    return this == ad
        || ad != null && TextUtils.equals(adId, ad.adId) && TextUtils.equals(adVersion, ad.adVersion) && TextUtils.equals(creativeId, ad.creativeId);
  }

  // Changing this string changes equals and hashCode, so an ad should not be updated while it is
  // held as a key in a hash-based collection.
  public void setAdditionalBlackbirdMetadataJsonString(String additionalBlackbirdMetadataJsonString) {
    this.additionalBlackbirdMetadataJsonString = additionalBlackbirdMetadataJsonString;
  }

  // Has the same effect on equals and hashCode as the metadata setter; any long is accepted,
  // including -1.
  public void setCacheId(long cacheId) {
    this.cacheId = cacheId;
  }

  @Override
  public String toString() {
    return "BlackbirdAd(super=" + super.toString() + ", placementName=" + this.getPlacementName() + ", adRole=" + this.getAdRole() + ", ttlMinutes=" + this.getTtlMinutes() + ", expirationTime=" + this.getExpirationTime() + ", adId=" + this.getAdId() + ", adVersion=" + this.getAdVersion() + ", creativeId=" + this.getCreativeId() + ", impressionUrl=" + this.getImpressionUrl() + ", additionalAviaryMetadataJsonString=" + this.getAdditionalAviaryMetadataJsonString() + ", additionalBlackbirdMetadataJsonString=" + this.getAdditionalBlackbirdMetadataJsonString() + ", cacheId=" + this.getCacheId() + ")";
  }
}
