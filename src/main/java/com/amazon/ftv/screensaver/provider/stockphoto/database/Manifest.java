package com.amazon.ftv.screensaver.provider.stockphoto.database;

import com.amazon.ftv.screensaver.provider.stockphoto.database.model.ManifestData;
import com.amazon.ftv.screensaver.provider.stockphoto.database.model.StockPhotoCollection;
import com.amazon.ftv.screensaver.provider.stockphoto.database.model.StockPhotoCollectionItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class Manifest {

    @JsonProperty("data")
    private final ManifestData data;
    @JsonProperty("contents")
    private final Map<StockPhotoCollection, List<StockPhotoCollectionItem>> contents;

}
