/*
 * Declares no operations; CDPCallsImpl implements it.
 */
package com.amazon.clouddrive.cdasdk.cdp;

public interface CDPCalls {
}
