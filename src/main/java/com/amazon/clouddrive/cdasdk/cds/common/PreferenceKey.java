package com.amazon.clouddrive.cdasdk.cds.common;

/**
 * A customer preference; the constant's name() is the key sent. The app sets none yet.
 */
public enum PreferenceKey {
}
