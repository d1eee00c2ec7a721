/*
 * Immutable holder pairing one manifest's PhotoEntry with a map from each PhotoRecord to its
 * StockPhotoSource list; Lombok generates the constructor and accessors, and Jackson names the
 * fields data and contents.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database;

import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoEntry;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.PhotoRecord;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Manifest {

    @JsonProperty("data")
    private final PhotoEntry data;
    @JsonProperty("contents")
    private final Map<PhotoRecord, List<StockPhotoSource>> contents;

}
