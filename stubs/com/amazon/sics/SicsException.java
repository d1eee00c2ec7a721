// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): a cache operation
// failed.
package com.amazon.sics;

public class SicsException extends Exception {
    public SicsException(String message) {
        super(message);
    }
}
