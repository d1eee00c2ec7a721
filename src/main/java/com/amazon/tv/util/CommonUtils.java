/*
 * Static helpers with no shared mutable state: non-digit stripping, a bounded Future wait,
 * image-identifier lookup for a media item, duration formatting, log-tag and build-type checks,
 * and clamping. resolveIdentifier builds on getTextOrNull, and appendDurationWithoutSeconds
 * forwards to appendDuration.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.stats.UnhandledExceptionHandler;
import app.carousel.view.MediaItem;
import app.image.ImageManager;
import app.ui.resources.StringResources;

import com.amazon.sics.IFileIdentifier;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String TAG = "v";
    /**
     * A run of non-digits matches as one, so "+1 (800) 55" becomes "180055".
     */
    private static final Pattern NON_DIGITS_PATTERN = Pattern.compile("[^\\d]+");
    private static final String[] SQLITE_TYPE_NAMES = new String[5];

    static {
        SQLITE_TYPE_NAMES[0] = "NULL";
        SQLITE_TYPE_NAMES[1] = "INTEGER";
        SQLITE_TYPE_NAMES[2] = "FLOAT";
        SQLITE_TYPE_NAMES[3] = "STRING";
        SQLITE_TYPE_NAMES[4] = "BLOB";
    }

    public static String stripNonDigits(String number) {
        if (number != null) {
            return NON_DIGITS_PATTERN.matcher(number).replaceAll("");
        }
        return null;
    }

    /**
     * Waits at most 5 seconds. An interrupt, a task failure or a timeout is reported and yields
     * null, which callers cannot tell apart from a task that returned null.
     */
    public static <T> T awaitResult(Future<T> future) {
        try {
            return future.get(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            UnhandledExceptionHandler.handleException(TAG, e);
            return null;
        } catch (ExecutionException e2) {
            UnhandledExceptionHandler.handleException(TAG, e2);
            return null;
        } catch (TimeoutException e3) {
            UnhandledExceptionHandler.handleException(TAG, e3);
            return null;
        }
    }

    /**
     * A null item, a null subtitle and an empty subtitle all give null.
     */
    public static String getTextOrNull(MediaItem<?> item) {
        String text;
        if (item == null) {
            text = null;
        } else {
            text = item.getSubtitle();
        }
        if (text == null || text.isEmpty()) {
            return null;
        }
        return text;
    }

    /**
     * item must be non-null. The subtitle-keyed request runs only when the item has no identifier
     * for the category.
     */
    public static IFileIdentifier resolveIdentifier(MediaItem<?> item, ImageManager.ImageCategory imageCategory) {
        IFileIdentifier identifier = item.identifierFor(imageCategory);
        if (identifier == null) {
            String text = getTextOrNull(item);
            if (text != null) {
                identifier = ImageManager.getInstance().requestCategoryImage(text, imageCategory);
            }
        }
        return identifier;
    }

    /**
     * Zero or negative minutes return false. min * 60 overflows above Integer.MAX_VALUE / 60
     * minutes.
     */
    public static boolean appendDurationWithoutSeconds(StringBuilder result, int min, Context context) {
        return appendDuration(result, min * 60, context, false);
    }

    /**
     * A non-positive totalSecs appends nothing and returns false. 3725 splits into 1 h, 2 min, 5
     * s. 3600 still shows 0 minutes, since minutes follow any hour part. Without seconds, 1 to 59
     * seconds appends nothing but still returns true.
     */
    public static boolean appendDuration(StringBuilder result, int totalSecs, Context context, boolean includeSeconds) {
        if (totalSecs <= 0) {
            return false;
        }
        int secs = totalSecs % 60;
        int totalMins = totalSecs / 60;
        int mins = totalMins % 60;
        int hrs = totalMins / 60;
        if (hrs > 0) {
            result.append(hrs);
            result.append(context.getString(StringResources.runtime_value_hour_short));
        }
        if (mins > 0 || hrs > 0) {
            // Checks the whole builder, so text the caller already put in it also gets a separator
            // first.
            if (result.length() > 0) {
                result.append(context.getString(StringResources.runtime_value_whitespace));
            }
            result.append(mins);
            result.append(context.getString(StringResources.runtime_value_min_short));
        }
        if (includeSeconds) {
            if (result.length() > 0) {
                result.append(context.getString(StringResources.runtime_value_whitespace));
            }
            result.append(secs);
            result.append(context.getString(StringResources.runtime_value_sec_short));
        }
        return true;
    }

    /**
     * Keeps the first 23 characters, the tag limit that Log.isLoggable enforces on older Android
     * releases. tag must be non-null.
     */
    public static boolean isLoggable(String tag, int level) {
        if (tag.length() >= 23) {
            return Log.isLoggable(tag.substring(0, 23), level);
        }
        return Log.isLoggable(tag, level);
    }

    public static boolean isUserBuild() {
        return Build.TYPE.equals("user");
    }

    /**
     * Assumes min <= max; otherwise clamp(5, 10, 0) returns 10.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
