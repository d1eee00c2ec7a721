/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.auth;

public class AuthException extends Exception {

    public AuthException(String ex) {
        super(ex);
    }
}
