/*
 * Identifies a loaded photo in Glide's caches by item id, owner id and requested pixel size.
 * equals and hashCode serve in-memory lookups, while updateDiskCacheKey feeds the same four values
 * into the digest that names the disk entry, so one item requested at two sizes gets two separate
 * entries.
 */
package app.glide;

import app.photos.model.MediaItem;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class PhotoCacheKey implements Key {

    private final String itemId;
    private final String ownerId;
    private final int width;
    private final int height;

    public PhotoCacheKey(MediaItem item, int width, int height) {
        this.itemId = item.getId();
        this.ownerId = item.getOwnerId();
        this.width = width;
        this.height = height;
    }

    /**
     * Lets a subclass refuse equality; equals asks the other object, so a comparison gives the
     * same answer in both directions.
     */
    protected boolean canBeEqual(Object other) {
        return other instanceof PhotoCacheKey;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PhotoCacheKey)) return false;
        final PhotoCacheKey other = (PhotoCacheKey) o;
        if (!other.canBeEqual(this)) return false;
        if (this.itemId == null ? other.itemId != null : !this.itemId.equals(other.itemId)) return false;
        if (this.ownerId == null ? other.ownerId != null : !this.ownerId.equals(other.ownerId)) return false;
        if (this.width != other.width) return false;
        if (this.height != other.height) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Null ids hash as 43; e.g. both ids null with a 100x50 size gives 102, then 6061, then
        // 357699, then 21104291.
        result = result * 59 + (this.itemId == null ? 43 : this.itemId.hashCode());
        result = result * 59 + (this.ownerId == null ? 43 : this.ownerId.hashCode());
        result = result * 59 + this.width;
        result = result * 59 + this.height;
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Both ids are read without a null check, so disk caching needs an item whose id and owner
        // id are both set.
        messageDigest.update(itemId.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ownerId.getBytes(StandardCharsets.UTF_8));
        // Each int is written as four big-endian bytes at the start of a 32-byte buffer, and the
        // whole buffer goes into the digest.
        messageDigest.update(ByteBuffer.allocate(32).putInt(width).array());
        messageDigest.update(ByteBuffer.allocate(32).putInt(height).array());
    }
}
