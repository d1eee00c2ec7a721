package com.amazon.clouddrive.cdasdk.cds.common;

/**
 * Whose content a search covers.
 */
public enum SearchContext {
    CUSTOMER,
    FAMILY,
    ALL,
    GROUPS
}
