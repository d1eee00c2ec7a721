// Stand-in for the sign-in library's (MAP) pending result of a request.
package com.amazon.identity.auth.device.api;

import java.util.concurrent.ExecutionException;

public interface MAPFuture<T> {
    /** The result; a failed request throws MAPCallbackErrorException with its error bundle. */
    T get() throws MAPCallbackErrorException, InterruptedException, ExecutionException;
}
