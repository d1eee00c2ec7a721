/*
 * Declares no members, so implementing it requires no code.
 */
package com.amazon.tv.view;

public interface ShimmerListener {
}
