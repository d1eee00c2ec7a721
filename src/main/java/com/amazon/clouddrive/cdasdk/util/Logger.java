/*
 * Declares twelve logging methods under six names, each taking a tag and a message, so an
 * implementation decides where log output goes.
 */
package com.amazon.clouddrive.cdasdk.util;

/**
 * Logging used inside the SDK; AndroidLogger writes it to android.util.Log.
 */
public interface Logger {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void wtf(String tag, String message);

    /**
     * From here each of the six names takes a Throwable as well, so an implementation supplies
     * both forms of every name.
     */
    void d(String tag, String message, Throwable throwable);

    void e(String tag, String message, Throwable throwable);

    void i(String tag, String message, Throwable throwable);

    void v(String tag, String message, Throwable throwable);

    void w(String tag, String message, Throwable throwable);

    void wtf(String tag, String message, Throwable throwable);
}
