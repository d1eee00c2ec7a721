/*
 * Identifies a stock photo in Glide's caches by its item id alone. Equality and hash come from
 * itemId, and the disk cache digest is fed its UTF-8 bytes, so two keys for item abc match
 * whatever size was requested.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class StockPhotoCacheKey implements Key {
    private final String itemId;

    public StockPhotoCacheKey(StockPhotoModelKey model) {
        this.itemId = model.getItemId();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(itemId.getBytes(StandardCharsets.UTF_8));
    }
}
