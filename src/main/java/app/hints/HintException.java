/*
 * Unchecked error for failed hint fetches. It carries the service request id when one is known,
 * and an HTTP status that stays -1 unless it is set after a non-200 response. Package-private
 * constructors and setter mean only this package creates or updates it.
 */
package app.hints;

final public class HintException extends RuntimeException {
    private int statusCode = -1;

    private final String requestId;

    HintException(final String requestId, final String msg) {
        super(msg);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return this.requestId;
    }

    void setStatusCode(final int code) {
        this.statusCode = code;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    HintException(final String requestId, final Throwable cause) {
        super(cause);
        this.requestId = requestId;
        if (cause != null) {
            cause.toString();
        }
    }    
}
