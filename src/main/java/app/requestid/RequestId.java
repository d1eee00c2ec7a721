/*
 * Holds one request id in a four-part hierarchy of root, depth, parent and its own id. It renders
 * the id as dot-separated text that RequestIds splits and rebuilds.
 */
package app.requestid;

import android.text.TextUtils;

import java.util.UUID;

public class RequestId {
    private String root;
    private String parent;
    private String requestId;
    private int depth;

    /**
     * Starts a new hierarchy: the generated id is its own root, with no parent and depth 0, so
     * toString gives "R.0..R".
     */
    public RequestId(String adCommsRequestId) {
        requestId = generateId(adCommsRequestId);
        root = requestId;
        parent = "";
        depth = 0;
    }

    protected static boolean isSingleSegment(String[] segments) {
        return 1 == segments.length;
    }

    protected static boolean hasFourSegments(String[] segments) {
        return 4 == segments.length;
    }

    @Override
    public String toString() {
        return root + "." + depth + "." + parent + "." + requestId;
    }

    /**
     * Expects at least four segments. True only when the fourth splits on underscores into exactly
     * three parts and the first part equals prefix, as generateId's output does; a prefix
     * containing an underscore therefore never matches.
     */
    protected static boolean matchesPrefix(String[] segments, String prefix){
        boolean matchesPrefix = false;
        String fourSegment = segments[3];
        if (!TextUtils.isEmpty(fourSegment)) {
            String[] fourSegmentDetails = fourSegment.split("\\_");
            if (3 == fourSegmentDetails.length) {
                if( !TextUtils.isEmpty(fourSegmentDetails[0])
                        && prefix.equals(fourSegmentDetails[0]))
                    matchesPrefix = true;
            }
        }
        return matchesPrefix;
    }

    public RequestId(String root, String parent, String requestId, int depth) {
        this.root = root;
        this.parent = parent;
        this.requestId = requestId;
        this.depth = depth;
    }

    /**
     * Joins the prefix, a random UUID and the current epoch milliseconds with underscores.
     */
    protected static String generateId(String adCommsRequestId) {
        return adCommsRequestId + "_" + UUID.randomUUID().toString() + "_" +
                System.currentTimeMillis();
    }

}
