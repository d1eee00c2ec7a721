package com.amazon.ftv.screensaver.app.network.client;

/**
 * Simple transformation layer to run any object through and manipulate its input into
 * a new output.
 *
 * @param TInput generic type for inbound operation
 * @param TOutput generic type for resulting operation
 */
public interface Transformer<TInput, TOutput> {
    /**
     * Implementations may return a shared output; ClientCache hands back a cached client.
     */
    TOutput transform(TInput i);
}
