/*
 * Request type for CDP calls with no fields; Lombok's Data adds equality and toString.
 */
package com.amazon.clouddrive.cdasdk.cdp;

import lombok.Data;

@Data
public class CDPRequest {
}
