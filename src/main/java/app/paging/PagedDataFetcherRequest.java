/*
 * Immutable request for one paged fetch: a start offset for positional sources, a required request
 * object handed to source factories, and an optional nextToken used as the page key by page-keyed
 * sources. Equality and hashing compare all three fields.
 */
package app.paging;

public class PagedDataFetcherRequest<V> {
    private final int offset;
    private final V requestObject;
    private final String nextToken;

    /**
     * equals also asks the other object's canEqual, so a subclass that narrows canEqual stays
     * unequal to plain instances in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PagedDataFetcherRequest;
    }

    public PagedDataFetcherRequest(int offset, V requestObject, String nextToken) {
        // Only requestObject must be non-null; offset and nextToken are taken as given, and
        // nextToken may be null.
        if (requestObject == null) {
            throw new NullPointerException("requestObject is marked non-null but is null");
        } else {
            this.offset = offset;
            this.requestObject = requestObject;
            this.nextToken = nextToken;
        }
    }

    @Override
    public String toString() {
        return "PagedDataFetcherRequest(offset=" + this.getOffset() + ", requestObject=" + this.getRequestObject() + ", nextToken=" + this.getNextToken() + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 59 and uses 43 for null; offset 0, a null nextToken and
        // a request object hashing to h give ((1*59+0)*59+h)*59+43 = 205422+59h, wrapping on int
        // overflow.
        int result = 1;
        result = result * 59 + this.getOffset();
        Object $requestObject = this.getRequestObject();
        result = result * 59 + ($requestObject == null ? 43 : $requestObject.hashCode());
        Object $nextToken = this.getNextToken();
        result = result * 59 + ($nextToken == null ? 43 : $nextToken.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PagedDataFetcherRequest)) {
            return false;
        } else {
            PagedDataFetcherRequest other = (PagedDataFetcherRequest)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getOffset() != other.getOffset()) {
                return false;
            } else {
                Object this$requestObject = this.getRequestObject();
                Object other$requestObject = other.getRequestObject();
                if (this$requestObject == null) {
                    if (other$requestObject != null) {
                        return false;
                    }
                } else if (!this$requestObject.equals(other$requestObject)) {
                    return false;
                }

                Object this$nextToken = this.getNextToken();
                Object other$nextToken = other.getNextToken();
                if (this$nextToken == null) {
                    if (other$nextToken != null) {
                        return false;
                    }
                } else if (!this$nextToken.equals(other$nextToken)) {
                    return false;
                }

                return true;
            }
        }
    }

    public int getOffset() {
        return this.offset;
    }

    public V getRequestObject() {
        return this.requestObject;
    }

    public String getNextToken() {
        return this.nextToken;
    }
}
