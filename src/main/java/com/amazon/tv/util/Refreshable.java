/*
 * One-method callback interface: refresh takes no arguments and returns nothing.
 */
package com.amazon.tv.util;

public interface Refreshable {
    void refresh();
}
