package com.amazon.clouddrive.cdasdk.cds.common;

/**
 * The algorithm of a content signature. The app reads none yet.
 */
public enum ContentSignatureType {
}
