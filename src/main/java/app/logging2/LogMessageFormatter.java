/*
 * Renders an event as one line, "eventId - eventMessage;" followed by key-value pairs read
 * alternately from a varargs array, with a null id or message shown as "<null>".
 */
package app.logging2;

public class LogMessageFormatter
{
    public static String format(String eventId, String eventMessage, Object... keyValuePairs)
    {
        int numberOfArguments = (keyValuePairs != null) ? keyValuePairs.length : 0;
        eventId = eventId != null? eventId: "<null>";
        eventMessage = eventMessage != null? eventMessage: "<null>";

        // The capacity is only a sizing guess of 40 characters per argument; longer output just
        // grows the builder.
        StringBuilder message = new StringBuilder(eventId.length() + eventMessage.length() + (numberOfArguments * 40));

        message.append(eventId).append(" - ").append(eventMessage);

        message.append(";");

        // A Throwable at the end of the key-value pairs is not formatted into the message;
        // trim it off so that the pairs line up. The logger writes it separately.
        int startingIndex = 0;

        // Lowering the count hides the Throwable from the loop; for ("id", "m", "k", ex) the line
        // is "id - m; k".
        if (numberOfArguments > 0 && keyValuePairs[numberOfArguments - 1] instanceof Throwable)
        {
            numberOfArguments--;
        }

        for(int i = startingIndex; i < numberOfArguments; i++)
        {
            Object objectValue = null;

            if(keyValuePairs[i] != null)
            {
                if(i > startingIndex)
                {
                    message.append(",");
                }

                message.append(" ");
                message.append(keyValuePairs[i]);
                // Steps over the value so the loop's own increment lands on the next key; ("E",
                // "m", "a", 1, "b", null) gives "E - m; a: 1, b", because a null value drops its
                // colon and a last key without a value prints alone.
                i += 1;

                if(i < numberOfArguments)
                {
                    objectValue = keyValuePairs[i];

                    if(objectValue != null)
                    {
                        message.append(": ");
                        message.append(objectValue);
                    }
                }
            }
        }

        return message.toString();
    }
}
