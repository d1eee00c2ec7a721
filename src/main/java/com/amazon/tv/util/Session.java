/*
 * Empty class with no fields or methods; SessionManager.getSession returns it.
 */
package com.amazon.tv.util;

public class Session {
}
