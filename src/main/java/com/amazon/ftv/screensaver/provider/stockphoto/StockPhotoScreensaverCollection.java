/*
 * Immutable collection record holding a name, id and type, read through Collection2 and mapped by
 * Jackson to JSON fields of the same names.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.account.Collection2;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok builds equals, hashCode and toString from all three fields, so two collections with the
 * same values are equal.
 */
@EqualsAndHashCode
@ToString
public class StockPhotoScreensaverCollection implements Collection2 {

    @JsonProperty("name")
    private final String name;

    @JsonProperty("id")
    private final String id;

    @JsonProperty("type")
    private final CollectionType type;

    public StockPhotoScreensaverCollection(String name, String id, CollectionType type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public CollectionType getType() {
        return type;
    }
}
