package app.cache.store;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

/**
 * Representation of paged results from a store.
 *
 * @param <T> Result page type.
 */
@Data
@Setter(AccessLevel.NONE)
public class PagedStoreResults<T> {

    /**
     * Boxed, so callers that narrow it with intValue need a non-null count.
     */
    private Long count;
    private List<T> items;
    private String nextToken;
    private String previousToken;

    /**
     * Instantiate a new paged result.
     *
     * @param count         Number of items in the page.
     * @param items         Items of the total collection in the page.
     * @param nextToken     Token for the next page in the collection.
     * @param previousToken Token for the previous page in the collection.
     */
    public PagedStoreResults(Long count, List<T> items, String nextToken, String previousToken) {
        this.count = count;
        this.items = items;
        this.nextToken = nextToken;
        this.previousToken = previousToken;
    }

}
