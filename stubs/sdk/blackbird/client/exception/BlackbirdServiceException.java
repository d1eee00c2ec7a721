// Stand-in for the service client runtime's failure of the call itself (no connection, I/O error,
// a body that cannot be parsed), as opposed to an error the service answered with.
package sdk.blackbird.client.exception;

public class BlackbirdServiceException extends Exception {
    private static final long serialVersionUID = -1L;

    public BlackbirdServiceException(String message) {
        super(message);
    }

    public BlackbirdServiceException(Throwable cause) {
        super(cause);
    }
}
