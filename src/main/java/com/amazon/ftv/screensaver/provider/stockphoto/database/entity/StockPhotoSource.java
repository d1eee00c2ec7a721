/*
 * Describes one stock photo (id, author, size, thumbnail and full URLs, caption) and, through
 * HasSource, gives it a source tag built from its id. Values are set once by the constructor and
 * read through getters.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database.entity;

import app.metrics2.HasSource;

public class StockPhotoSource implements HasSource {
    private String photoId;
    private String author;
    private Integer width;
    private Integer height;
    private String thumbnailUrl;
    private String caption;
    private String fullUrl;

    /**
     * Height comes before width in this parameter list, unlike the field order, so swapped
     * arguments compile silently and yield a transposed size.
     */
    public StockPhotoSource(String photoId, String author, Integer height, Integer width, String thumbnailUrl, String caption, String fullUrl) {
        this.photoId = photoId;
        this.author = author;
        this.height = height;
        this.width = width;
        this.thumbnailUrl = thumbnailUrl;
        this.caption = caption;
        this.fullUrl = fullUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getCaption() {
        return caption;
    }

    public Integer getWidth() {
        return width;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public Integer getHeight() {
        return height;
    }

    @Override
    public String getSource() {
        // Prefixes the photo id, so id "123" gives "StockPhoto:123"; a null id gives
        // "StockPhoto:null" through string concatenation.
        return "StockPhoto:" + getPhotoId();
    }
}
