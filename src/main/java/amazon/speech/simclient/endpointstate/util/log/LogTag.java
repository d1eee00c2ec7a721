package amazon.speech.simclient.endpointstate.util.log;

/**
 * A Utility Class for use in generating your Log Tag.
 */
public final class LogTag {

    private static final String BASE_TAG = "ESF_";

    /**
     * This is Android's log tag length limit, and Log.isLoggable rejects longer tags on older
     * releases.
     */
    private static final int MAX_TAG_LENGTH = 23;

    // Suppress default constructor for noninstantiability.
    private LogTag() {
        throw new AssertionError();
    }

    /**
     * Will return ESF_[Simple Class Name].
     * If [Simple class name] > (23 - BASE_TAG.length()) characters, it will return the first
     * (23 - BASE_TAG.length()) characters of the [Simple Class name].
     * @param clazz the class to create a log tag for
     *
     * @return the log tag
     */
    public static String forClass(Class<?> clazz) {
        // For example, ESF_ plus EndpointStatePayload is 24 characters, which is truncated to
        // ESF_EndpointStatePayloa.
        String tag = BASE_TAG + clazz.getSimpleName();
        if (tag.length() > MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        return tag;
    }

}
