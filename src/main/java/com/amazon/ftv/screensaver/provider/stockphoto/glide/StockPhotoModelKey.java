/*
 * Names a stock photo for Glide by a single id, with equality taken from that id.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import app.metrics2.HasSource;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
@EqualsAndHashCode
public class StockPhotoModelKey implements HasSource {
    private final String itemId;

    @Override
    public String getSource() {
        return "StockPhoto:" + itemId;
    }

    /**
     * Uses the record's caption as the item id when isCaption is true, and its photo id otherwise;
     * a record with caption c7 gives the source StockPhoto:c7.
     */
    public static StockPhotoModelKey fromRecord(StockPhotoSource record, boolean isCaption) {
        final String id = isCaption ? record.getCaption() : record.getPhotoId();
        return new StockPhotoModelKey(id);
    }
}
