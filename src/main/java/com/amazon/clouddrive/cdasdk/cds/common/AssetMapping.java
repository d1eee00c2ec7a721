package com.amazon.clouddrive.cdasdk.cds.common;

/**
 * Which related assets a bulk read returns. The app asks for none yet.
 */
public enum AssetMapping {
}
