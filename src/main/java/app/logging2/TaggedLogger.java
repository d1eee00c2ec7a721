/*
 * Writes error-level Android log entries under a tag built from a fixed prefix and the calling
 * class's name. Messages are formatted by LogMessageFormatter; a Throwable passed as the last
 * vararg also goes to Log.e, which prints its stack trace after the message.
 */
package app.logging2;

import android.util.Log;

import com.amazon.kso.blackbird.service.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaggedLogger
{
    protected final String tag;

    public TaggedLogger(final Class<?> cls)
    {
        // The prefix is 18 characters, so after truncation at most 5 characters of the class part
        // remain in the tag.
        tag = truncateTag("KsoBlackbirdCommon" + Utils.getSimpleNameFromClassName(cls.getName()));
    }

    private static Throwable findThrowable(Object... keyValuePairs)
    {
        Throwable throwable = null;

        if ((keyValuePairs != null) && (keyValuePairs.length > 0))
        {
            final Object lastObject = keyValuePairs[keyValuePairs.length - 1];

            if (lastObject instanceof Throwable)
            {
                throwable = (Throwable)lastObject;
            }
        }

        return throwable;
    }

    public void error(final String eventId, final String eventMessage, final Object... keyValuePairs)
    {
        final String message = LogMessageFormatter.format(eventId, eventMessage, keyValuePairs);
        final Throwable throwable = findThrowable(keyValuePairs);

        if (throwable == null)
        {
            Log.e(tag, message);
        }
        else
        {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * A call passing an Exception binds here as the more specific overload; the trace is rendered
     * to text first.
     */
    public void error(final String eventId, final String eventMessage, final Exception exception)
    {
        final StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));

        // The trace arrives as a String, so it is printed inside the message as a lone key with no
        // value, not handed to Log.e as a Throwable.
        error(eventId, eventMessage, stringWriter.toString());
    }

    private String truncateTag(final String tag)
    {
        if (tag == null)
        {
            Log.w("kso.Logger", "Got a null Logger name; using an empty string instead");
            return "";
        }

        // 23 characters is the tag length older Android versions accept; longer tags make their
        // logging calls throw.
        if (tag.length() > 23)
        {
            return tag.substring(0, 23);
        }

        return tag;
    }
}
