// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): which state of an
// image is asked for: the current one, the one being reached, or the one requested.
package com.amazon.sics;

public enum SicsOperationProgress {
    Current,
    Pending,
    Request
}
