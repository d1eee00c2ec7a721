/*
 * Acts as the abstract root for ad request context objects: Jackson picks the concrete subclass
 * from a "type" property in JSON, and Android rebuilds instances from a Parcel through the shared
 * CREATOR. When the "type" property is missing, Jackson falls back to LauncherAdRequestContext.
 * Unknown JSON keys are skipped instead of failing the read.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.NamedParcelableBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Each name here must equal the JSON "type" value exactly, and a subclass that is not listed here
 * cannot be chosen by name.
 */
@JsonSubTypes({@JsonSubTypes.Type(name="LauncherAdRequestContext", value=LauncherAdRequestContext.class),
        @JsonSubTypes.Type(name="OobeClientContext", value=OobeClientContext.class),
        @JsonSubTypes.Type(name="EpgAdRequestContext", value=EpgAdRequestContext.class),
        @JsonSubTypes.Type(name="ScreensaverAdRequestContext", value=ScreensaverAdRequestContext.class),
        @JsonSubTypes.Type(name="AppStoreClientContext", value=AppStoreClientContext.class),
        @JsonSubTypes.Type(name="AppStoreAdRequestContext", value=AppStoreAdRequestContext.class),
})
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="type", use=JsonTypeInfo.Id.NAME, defaultImpl=LauncherAdRequestContext.class)
@JsonIgnoreProperties(ignoreUnknown=true)
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
@NoArgsConstructor
public abstract class AdRequestContext extends NamedParcelableBase {

    // Android finds this field by name when reading a Parcel, so it must stay public, static and
    // named CREATOR; it is typed to the abstract base.
    public static final Parcelable.Creator<AdRequestContext> CREATOR = NamedParcelableBase.getCreator(AdRequestContext.class);

}
