/*
 * Gson-serializable payload carrying a list of ProviderCollections under the key
 * providerCollections, built through a builder whose setter is setProviderCollections.
 */
package com.amazon.ftv.screensaver.app.events;

import com.amazon.ftv.screensaver.app.uss.ProviderCollections;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Builder(setterPrefix = "set")
@Getter
@EqualsAndHashCode
public class ProviderCollectionsEvent {

    @SerializedName("providerCollections")
    private List<ProviderCollections> providerCollections;
}
