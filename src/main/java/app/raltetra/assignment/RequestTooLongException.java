/*
 * Unchecked error raised when a request is judged too long.
 */
package app.raltetra.assignment;

class RequestTooLongException extends RuntimeException {
    RequestTooLongException(final String reason, final int reqLen) {
        super(reason);
    }
}
