package com.amazon.clouddrive.cdasdk.cdts;

/**
 * How a thumbnail fits its view box. Bound: scaled to fit inside it, aspect ratio kept.
 */
public enum FitType {
    Bound
}
