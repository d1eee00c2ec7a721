package com.amazon.clouddrive.cdasdk.prompto.common;

import lombok.Data;

/**
 * The parts of a profile's name; nothing reads them yet.
 */
@Data
public class Names {
}
