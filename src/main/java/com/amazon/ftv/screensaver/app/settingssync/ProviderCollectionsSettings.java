/*
 * Gson model holding a list of ProviderCollections under the key providerCollections, built by its
 * all-arguments constructor and compared by that list.
 */
package com.amazon.ftv.screensaver.app.settingssync;

import com.amazon.ftv.screensaver.app.uss.ProviderCollections;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
public class ProviderCollectionsSettings {

    @SerializedName("providerCollections")
    private List<ProviderCollections> providerCollections;
}
