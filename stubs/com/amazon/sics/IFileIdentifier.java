// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): names one image
// file, by its cached name and the name it is downloaded under.
package com.amazon.sics;

public interface IFileIdentifier {
    String getFilename();

    String getDlFilename();
}
