/*
 * Pairs a photo URL with a boxed page number; both are set only by the constructor and read back
 * through two getters.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.database.entity;

public class PhotoEntry {

    private String url;
    private Integer pageNumber;

    public PhotoEntry(String url, Integer pageNumber) {
        this.url = url;
        this.pageNumber = pageNumber;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public String getUrl() {
        return url;
    }
}
