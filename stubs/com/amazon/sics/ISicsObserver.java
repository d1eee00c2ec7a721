// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): marks a class that
// follows image state changes.
package com.amazon.sics;

public interface ISicsObserver {
}
