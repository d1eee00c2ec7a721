/*
 * Retrofit interface for CDP endpoints; it declares none.
 */
package com.amazon.clouddrive.cdasdk.cdp;

public interface CDPRetrofitBinding {
}
