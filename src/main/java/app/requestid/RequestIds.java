/*
 * Derives the request id for an outgoing call from an incoming one, so calls form a traceable
 * tree. buildRequestId splits the incoming text on dots and picks a builder by its shape. Empty
 * input or an unexpected segment count starts a new root, and a bare single id becomes the root of
 * a child. A full four-part id yields a child one level deeper, unless its own id already carries
 * this caller's prefix.
 */
package app.requestid;

import android.text.TextUtils;
import android.util.Log;

public class RequestIds {

    private static final String TAG = "b";

    /**
     * Builds a request id in the format "root.depth.parent.requestId".
     *
     * @param blackbirdRequestId incoming request id, may be null or empty
     * @param adCommsRequestId   prefix of the newly generated id
     * @return request Id in the specified format
     */
    public static String buildRequestId(String blackbirdRequestId, String adCommsRequestId) {
        if (blackbirdRequestId == null || blackbirdRequestId.isEmpty()) {
            return new RequestId(adCommsRequestId).toString();
        }
        RequestId requestId;
        // String.split drops trailing empty strings, so "a.1.b." gives three segments and is
        // treated as a new root.
        String[] requestIdSegments = blackbirdRequestId.split("\\.");
        if (!RequestId.hasFourSegments(requestIdSegments)) {
            requestId = createFromRootSegments(adCommsRequestId, requestIdSegments);
        }
        else {
            // An incoming id whose last segment already carries this prefix is returned unchanged
            if (RequestId.matchesPrefix(requestIdSegments, adCommsRequestId))
                return blackbirdRequestId;
            // For example "R.0..R" with a different prefix Y becomes "R.1.R.Y_<uuid>_<millis>":
            // the root is kept, the incoming own id becomes the parent, and depth rises by one.
            requestId = createFromSegments(adCommsRequestId, requestIdSegments);
        }
        return requestId.toString();
    }


    private static RequestId createFromSegments(String adCommsRequestId, String[] segments) {
        int depth = parseDepth(segments[1]);

        if(TextUtils.isEmpty(segments[0])) {

            // no root: the last segment becomes root and parent
            return !TextUtils.isEmpty(segments[3])?
                    createChildOf(adCommsRequestId, segments[3], depth) :
                    new RequestId(adCommsRequestId);
        } else {
            // rid1.3.rid3.rid4
            return !TextUtils.isEmpty(segments[3])?
                    createWithHierarchy(adCommsRequestId, segments[0], segments[3], depth) :
                    createWithDepth(adCommsRequestId, segments[3], depth);

        }
    }

    private static RequestId createWithDepth(String reportingServiceRequestId, String parent, int depth) {
        String requestId = RequestId.generateId(reportingServiceRequestId);
        return new RequestId(parent, parent, requestId, depth + 1);
    }

    private static RequestId createRoot(String adCommsRequestId) {
        return new RequestId(adCommsRequestId);
    }

    /**
     * One segment such as "abc" gives "abc.1.abc.<new id>"; two, three, or five and more segments
     * discard the input and start afresh at depth 0.
     */
    private static RequestId createFromRootSegments(String adCommsRequestId, String[] segments) {
        return RequestId.isSingleSegment(segments) ?
                createSubRoot(adCommsRequestId, segments[0], 0) :
                createRoot(adCommsRequestId);
    }

    private static RequestId createChildOf(String adCommsRequestId, String parent, int depth) {
        String requestId = RequestId.generateId(adCommsRequestId);
        return new RequestId(parent, parent, requestId, depth + 1);
    }

    private static RequestId createSubRoot(String adCommsRequestId, String root, int depth) {
        String requestId = RequestId.generateId(adCommsRequestId);
        return new RequestId(root, root, requestId, depth + 1);
    }

    /**
     * Keeps the incoming root, while the new id's parent is the incoming own id.
     */
    private static RequestId createWithHierarchy(String adCommsRequestId, String root, String parent,
                                                int depth) {
        String requestId = RequestId.generateId(adCommsRequestId);
        return new RequestId(root, parent, requestId, depth + 1);
    }


    /**
     * Text that is not a base-10 int, including values beyond int range, is logged and read as 0,
     * so the built child gets depth 1.
     */
    private static int parseDepth(String depth) {
        int nDepth = 0;
        try {
            nDepth =  Integer.parseInt(depth);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Depth in incoming requestId is not a number," +
                    "setting the incoming depth to zero by default");
        }
        return nDepth;
    }
}
