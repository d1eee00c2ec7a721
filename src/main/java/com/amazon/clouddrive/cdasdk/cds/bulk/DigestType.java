package com.amazon.clouddrive.cdasdk.cds.bulk;

/**
 * The digest algorithm nodes are matched by. The app matches none yet.
 */
public enum DigestType {
}
