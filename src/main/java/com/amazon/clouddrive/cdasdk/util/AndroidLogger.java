/*
 * Forwards each Logger call to android.util.Log at the matching level, building the Android tag
 * from a fixed prefix plus the per-call tag; the overloads that take a Throwable pass it on so Log
 * prints its stack trace.
 */
package com.amazon.clouddrive.cdasdk.util;

import android.util.Log;

/**
 * Logger Android implementation
 */
public class AndroidLogger implements Logger {

    /**
     * Holds the constructor tag with a trailing underscore, prepended to every call's tag; e.g.
     * built with "Sdk", d("Upload", msg) logs under "Sdk_Upload".
     */
    private final String prefix;

    /**
     * Construct Logger with given tag.
     * @param tag the tag to log with
     */
    public AndroidLogger(final String tag) {
        // A null tag still yields "null_" through string concatenation.
        prefix = tag + "_";
    }

    @Override
    public void d(final String tag, final String message) {
        Log.d(prefix + tag, message);
    }

    @Override
    public void e(final String tag, final String message) {
        Log.e(prefix + tag, message);
    }

    @Override
    public void i(final String tag, final String message) {
        Log.i(prefix + tag, message);
    }

    @Override
    public void v(final String tag, final String message) {
        Log.v(prefix + tag, message);
    }

    @Override
    public void w(final String tag, final String message) {
        Log.w(prefix + tag, message);
    }

    @Override
    public void wtf(final String tag, final String message) {
        // Log.wtf is for conditions that should never happen; depending on system settings Android
        // may handle it like a crash rather than only logging it.
        Log.wtf(prefix + tag, message);
    }

    @Override
    public void d(final String tag, final String message, final Throwable throwable) {
        Log.d(prefix + tag, message, throwable);
    }

    @Override
    public void e(final String tag, final String message, final Throwable throwable) {
        Log.e(prefix + tag, message, throwable);
    }

    @Override
    public void i(final String tag, final String message, final Throwable throwable) {
        Log.i(prefix + tag, message, throwable);
    }

    @Override
    public void v(final String tag, final String message, final Throwable throwable) {
        Log.v(prefix + tag, message, throwable);
    }

    @Override
    public void w(final String tag, final String message, final Throwable throwable) {
        Log.w(prefix + tag, message, throwable);
    }

    @Override
    public void wtf(final String tag, final String message, final Throwable throwable) {
        Log.wtf(prefix + tag, message, throwable);
    }
}
