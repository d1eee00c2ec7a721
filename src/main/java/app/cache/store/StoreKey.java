package app.cache.store;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.NonNull;
import lombok.Setter;

/**
 * Key for accessing data in the store.
 *
 * @param <V> Request id type.
 */
@Data
@Setter(AccessLevel.NONE)
@Builder(builderClassName = "StoreKeyBuilder")
public final class StoreKey<V> {

    private final Integer offset;
    private final Integer limit;
    /**
     * Lombok makes the builder throw NullPointerException when this is null.
     */
    private final @NonNull V requestObject;
    private final String token;

}
