// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): where an image is
// on its way into the cache.
package com.amazon.sics;

public enum SicsImageState {
    Unavailable,
    Downloaded,
    Available
}
