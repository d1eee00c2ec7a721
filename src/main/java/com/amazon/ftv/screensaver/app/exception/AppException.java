/*
 * Checked exception that carries only a detail message.
 */
package com.amazon.ftv.screensaver.app.exception;

public class AppException extends Exception {
    public AppException(final String detailMessage) {
        super(detailMessage);
    }
}
