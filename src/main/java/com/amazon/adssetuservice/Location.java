package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.Map;

/**
 * <p>
 * Metadata representing the location of rowGroup and rowIndex.
 */
  
public class Location implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.Location"});


    /**
     * Additional key value pairs
     */
    private Map<String, String> ext;

    /**
     * Location of slot on Screen.
     */
    private String index;

    /**
     * The row group is compared and hashed like the documented fields.
     */
    private String rowGroup;

    /**
     * The row index of the ad.
     */
    private String rowIndex;

    private String rowText;

    /**
     * Id of the screen.
     */
    private String screenId;



    /**
     * All six fields must match. Position values are Strings compared as text, so "01" and "1"
     * count as different.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Location)) { return false; }

        final Location rhs = (Location) obj;

        // The ext map compares by its entries regardless of order. It needs the same keys mapped
        // to the same values.
        return ObjectHelper.equal(ext, rhs.ext)
                && ObjectHelper.equal(index, rhs.index)
                && ObjectHelper.equal(rowGroup, rhs.rowGroup)
                && ObjectHelper.equal(rowIndex, rhs.rowIndex)
                && ObjectHelper.equal(rowText, rhs.rowText)
                && ObjectHelper.equal(screenId, rhs.screenId);
    }

    /**
     * Additional key value pairs
     * @return
     * The ext value set.
     */
    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * Location of slot on Screen.
     * @return
     * The index value set.
     */
    public String getIndex() {
        return index;
    }

    public String getRowGroup() {
        return rowGroup;
    }

    /**
     * The row index of the ad.
     * @return
     * The rowIndex value set.
     */
    public String getRowIndex() {
        return rowIndex;
    }

    public String getRowText() {
        return rowText;
    }

    /**
     * Id of the screen.
     * @return
     * The screenId value set.
     */
    public String getScreenId() {
        return screenId;
    }

    @Override
    public int hashCode() {
        // The field order here matches equals, with the class-name hash mixed in first.
        return ObjectHelper.hash(classNameHashCode, ext, index, rowGroup, rowIndex, rowText, screenId);
    }

    /**
     * Additional key value pairs
     * @param ext
     * value to be set
     */
    public void setExt(final Map<String, String> ext) {
        // The map is kept by reference. A caller's later edits change this location's hash while
        // it is stored.
        this.ext = ext;
    }

    /**
     * Location of slot on Screen.
     * @param index
     * value to be set
     */
    public void setIndex(final String index) {
        // The index is stored as given. No numeric parsing or range check happens here.
        this.index = index;
    }

    public void setRowGroup(final String rowGroup) {
        this.rowGroup = rowGroup;
    }

    /**
     * The row index of the ad.
     * @param rowIndex
     * value to be set
     */
    public void setRowIndex(final String rowIndex) {
        // The row index is stored as text with no check that it is a number.
        this.rowIndex = rowIndex;
    }

    public void setRowText(final String rowText) {
        this.rowText = rowText;
    }

    /**
     * Id of the screen.
     * @param screenId
     * value to be set
     */
    public void setScreenId(final String screenId) {
        this.screenId = screenId;
    }
}
