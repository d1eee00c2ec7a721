/*
 * Holds UTF-8 byte forms of JSON keys and single punctuation bytes as public static fields, so a
 * byte-level scanner can match raw file bytes without decoding them to strings. Each key constant
 * includes its surrounding double quotes, so "version" does not match inside "app_version".
 */
package f.a.j.a.storage;

import java.nio.charset.Charset;

public class JsonTokens {
    private static final Charset charset = Charset.forName("UTF-8");

    public static byte[] appVersionKey = "\"app_version\"".getBytes(charset);
    public static byte[] sessionIdKey = "\"session_id\"".getBytes(charset);
    public static byte[] marketplaceIdKey = "\"marketplace_id\"".getBytes(charset);
    public static byte[] treatmentAssignmentsKey = "\"treatment_assignments\"".getBytes(charset);
    public static byte[] raltetraKey = "\"raltetra\"".getBytes(charset);

    public static byte[] canTriggerKey = "\"can_trigger\"".getBytes(charset);
    public static byte[] dateModifiedKey = "\"date_modified\"".getBytes(charset);
    public static byte[] suggestedExpirationKey = "\"suggested_expiration\"".getBytes(charset);
    public static byte[] keepInCacheDateKey = "\"keep_in_cache_date_in_millis\"".getBytes(charset);
    public static byte[] treatmentKey = "\"treatment\"".getBytes(charset);
    public static byte[] isLockedKey = "\"is_locked\"".getBytes(charset);
    public static byte[] versionKey = "\"version\"".getBytes(charset);

    /**
     * A single byte per token is enough because each of these characters encodes to one byte in
     * UTF-8.
     */
    public static byte quoteByte = "\"".getBytes(charset)[0];

    static {
        byte colonByte = ":".getBytes(charset)[0];
    }

    public static byte leftBracket = "[".getBytes(charset)[0];
    public static byte rightBracket = "]".getBytes(charset)[0];
    public static byte leftBrace = "{".getBytes(charset)[0];
    public static byte rightBrace = "}".getBytes(charset)[0];
    /**
     * Only the first byte of the word is kept: 't' here and 'f' below, which is enough to
     * recognise where a boolean literal starts.
     */
    public static byte trueByte = "true".getBytes(charset)[0];
    public static byte falseByte = "false".getBytes(charset)[0];
    /**
     * Together with nineByte, this bounds the digit range '0' through '9', which is contiguous in
     * UTF-8.
     */
    public static byte zeroByte = "0".getBytes(charset)[0];
    public static byte nineByte = "9".getBytes(charset)[0];
}
