/*
 * Gson-mapped pair of a provider id and its collection id list, with Lombok adding the builder,
 * constructor, getters, equality and hashing.
 */
package com.amazon.ftv.screensaver.app.uss;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Builder
@AllArgsConstructor
@Getter
@EqualsAndHashCode
public class ProviderCollections {
    @SerializedName("providerId")
    private String providerId;

    @SerializedName("collectionIds")
    private List<String> collectionIds;
}
