/*
 * Pulls single values out of a JSON document held as raw bytes by searching for a key's bytes and
 * reading at a fixed distance past the key's last byte, without parsing the structure. Booleans
 * and numbers are read 2 bytes past the key's end and strings 3 bytes past it. Failures to find a
 * key or value are reported as JSONException, while the index helpers return -1 or a boolean
 * instead.
 */
package f.a.j.a.storage;

import org.json.JSONException;

import java.util.Arrays;

/**
 * Class to scan search values within JSON documents
 * based on the given byte[] representation of them.
 */
class JsonScanner {

    String extractString(final byte[] json, final int[] indexPair) throws JSONException {
        if (this.isInvalidIndexPair(json, indexPair)) {
            throw new JSONException("Index out of bounds");
        }
        // Both indices are inclusive, hence the + 1; new String decodes with the platform default
        // charset.
        byte[] subset = Arrays.copyOfRange(json, indexPair[0], indexPair[1] + 1);
        return new String(subset);
    }

    boolean readBoolean(final byte[] json, final byte[] key, final int start) throws JSONException {
        if (key == null || isOutOfBounds(json, start)) {
            throw new JSONException("Property not found");
        }
        int k = indexOfKey(json, key, start);
        if (k == -1) {
            throw new JSONException("Property not found");
        }
        // Only the single byte here is compared with JsonTokens.trueByte and falseByte; anything
        // else throws.
        int v = k + 2;
        if (isOutOfBounds(json, v)) {
            throw new JSONException("Value not found");
        } else {
            if (json[v] == JsonTokens.trueByte)
                return true;
            if (json[v] == JsonTokens.falseByte)
                return false;
        }
        throw new JSONException("Value not found");
    }

    long readLong(final byte[] json, final byte[] key, final int start) throws JSONException {
        if (key == null || isOutOfBounds(json, start)) {
            throw new JSONException("Property not found");
        }
        int k = indexOfKey(json, key, start);
        if (k == -1) {
            throw new JSONException("Property not found");
        }
        // In {"a":12} with key "a" (quotes included), the key ends at byte 3, so v is 5,
        // findNumberEnd stops at 6 and parseDecimal returns 1 × 10 + 2 = 12. A leading minus sign
        // or no digit at v leaves stop below v, which is rejected as an invalid range.
        int v = k + 2;
        int stop = findNumberEnd(json, v);
        if (isInvalidRange(json, v, stop)) {
            throw new JSONException("Value not found");
        }
        return parseDecimal(json, v, stop);
    }

    int[] findValueRange(final byte[] json, final byte[] key, final int start) throws JSONException {
        return findValueRangeWithin(json, key, start, json.length - 1);
    }

    String readString(final byte[] json, final byte[] key, final int start) throws JSONException {
        return readStringWithin(json, key, start, json.length - 1);
    }

    private int[] findValueRangeWithin(final byte[] json, final byte[] key, final int start, final int end) throws JSONException {
        if (isInvalidRange(json, start, end)) {
            throw new JSONException("Index out of bounds");
        }
        int k = indexOfKeyEnd(json, key, start, end);
        if (k == -1) {
            throw new JSONException("Property not found");
        }
        // The value ends just before the next quoteByte; an empty value yields the pair {v, v -
        // 1}, which extractString rejects.
        int v = k + 3;
        if (isOutOfBounds(json, v)) {
            throw new JSONException("Malformed JSON");
        }
        int stop = indexOfByte(json, JsonTokens.quoteByte, v);
        if (stop == -1) {
            throw new JSONException("Value not found");
        }
        return new int[] {v, stop - 1};
    }

    String readStringWithin(final byte[] json, final byte[] key, final int start, final int end) throws JSONException {
        int[] range = this.findValueRangeWithin(json, key, start, end);
        if (range == null) {
            throw new JSONException("Value not found");
        }
        return this.extractString(json, range);
    }

    // Returns the index of the key's last byte, or -1 if the key is not found.
    int indexOfKey(final byte[] json, final byte[] key, final int start) {
        return indexOfKeyEnd(json, key, start, json.length - 1);
    }

    private int indexOfKeyWithin(final byte[] json, final byte[] key, final int start, final int end) {
        if (key == null || isInvalidRange(json, start, end)) {
            return -1;
        }
        int index = start;
        // Scans from start up to but not including end, moving i through key on each matching byte
        // and resetting it to 0 on a mismatch; a full match returns the index where the key
        // begins.
        for (int i = 0, lastInKey = key.length - 1; index < end; index++) {
            if (key[i] == json[index]) {
                if (i == lastInKey) {
                    return index - lastInKey;
                } else {
                    i++;
                }
            } else {
                i = 0;
            }
        }
        return -1;
    }

    int indexOfByte(final byte[] json, final byte target, final int start) {
        if (isOutOfBounds(json, start)) {
            return -1;
        }
        for (int i = start; i < json.length; i++) {
            if (json[i] == target) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfKeyEnd(final byte[] json, final byte[] key, final int start, final int end) {
        if (key == null || isInvalidRange(json, start, end)) {
            return -1;
        }
        int k = indexOfKeyWithin(json, key, start, end);
        if (k == -1) {
            return -1;
        }
        // Converts the start index to the index of the key's last byte, so a 3-byte key found at 1
        // ends at 3.
        return (k + key.length - 1);
    }

    boolean isOutOfBounds(final byte[] json, final int index) {
        return (json == null || index < 0 || index >= json.length);
    }

    private int findNumberEnd(final byte[] json, final int start) {
        if (isOutOfBounds(json, start)) {
            return -1;
        }
        int stop = start;
        while (stop <= json.length - 1) {
            if (json[stop] < JsonTokens.zeroByte || json[stop] > JsonTokens.nineByte) {
                break;
            }
            stop++;
        }
        // Steps back from the first non-digit byte to the last digit; with no digit at start the
        // result is start - 1.
        stop--;
        return stop;
    }

    boolean isInvalidRange(final byte[] json, final int start, final int end) {
        // end is inclusive, so start == end is a valid one-byte range.
        return (json == null || start < 0 || end >= json.length || start > end);
    }

    private long parseDecimal(final byte[] json, final int start, final int end) {
        if (this.isInvalidRange(json, start, end)) {
            return 0;
        }
        long value = 0;
        for (int i = start; i <= end; i++) {
            int digit = Character.digit(json[i], 10);
            // Each digit is weighted by a double power of ten, and the compound assignment narrows
            // the sum to long, which clamps at Long.MAX_VALUE for very long digit runs.
            value += digit * Math.pow(10, end - i);
        }
        return value;
    }

    boolean isInvalidIndexPair(final byte[] json, final int[] indexPair) {
        return (json == null || indexPair == null || indexPair.length != 2 || this.isInvalidRange(json, indexPair[0], indexPair[1]));
    }

}
