// Stand-in for the service client runtime's error for a "__type" the unmarshaller does not map:
// keeps the type name and the raw body the service sent.
package sdk.blackbird.client.exception;

public class BlackbirdUnknownException extends BlackbirdError {
    private static final long serialVersionUID = -1L;

    public BlackbirdUnknownException(String type, String rawBody) {
        super(type + ": " + rawBody);
    }
}
