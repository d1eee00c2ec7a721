package app.raltetra.executor;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The RaltetraManager manages WebLabs.
 */
public interface RaltetraManager {
    /**
     * Gets the RalteTra for the given identifier.
     *
     * @param identifier the RalteTra naming identifiers.
     * @return the RaltetraHandle for the given identifier.
     */
    RaltetraHandle getRaltetra(String identifier)
                  throws IllegalArgumentException, IllegalStateException;

    /**
     * Refresh the system.
     *
     * @return a future object whose get method waits for the refresh
     *     operation to complete.
     *
     * @throws RejectedExecutionException when the submission fails to be executed.
     */
    Future<Boolean> refresh() throws RejectedExecutionException;

    /**
     * Updates an attribute.
     *
     * @param key the user-defined key.
     * @param value the user-defined value.
     *
     * @throws IllegalArgumentException if key or value is invalid.
     */
    void setAttribute(String key, String value) throws IllegalArgumentException;

    /**
     * Remove an attribute.
     *
     * @param key the user-defined key.
     */
    void removeAttribute(String key);
}
