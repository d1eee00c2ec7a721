// Stand-in for the service client runtime's base of modelled service errors: the error a service
// answers with (a "__type"-tagged JSON body on a non-2xx status), as built by an unmarshaller.
package sdk.blackbird.client.exception;

public class BlackbirdError extends Exception {
    private static final long serialVersionUID = -1L;

    public BlackbirdError() {
        super();
    }

    public BlackbirdError(String message) {
        super(message);
    }
}
