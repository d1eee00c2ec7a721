/*
 * Declares no members, so implementing it requires no methods.
 */
package app.provider;

public interface Provider {
}
