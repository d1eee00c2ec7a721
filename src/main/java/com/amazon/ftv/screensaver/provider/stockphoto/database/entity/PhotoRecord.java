/*
 * Carries one photo's title, favorite flag, width, artist, credit and timestamp, all set once by
 * the constructor and exposed only through getters.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database.entity;

public class PhotoRecord {
    private String title;
    private Boolean favorite;
    private Integer width;
    private String artist;
    private String credit;
    private Long timestamp;

    /**
     * Every field is a boxed type, so any getter returns null when null was passed here, and
     * callers that unbox width, favorite or timestamp must check first.
     */
    public PhotoRecord(String title, Boolean favorite, Integer width, String artist, String credit, Long timestamp) {
        this.title = title;
        this.favorite = favorite;
        this.width = width;
        this.artist = artist;
        this.credit = credit;
        this.timestamp = timestamp;
    }

    public Integer getWidth() {
        return width;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public String getTitle() {
        return title;
    }

    public String getCredit() {
        return credit;
    }

    public String getArtist() {
        return artist;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
