/*
 * Immutable pair of a session and a marketplace, both of which must be non-empty strings, with
 * equality over both values. The constructors validate through the private setters, so an instance
 * never holds a null or empty field, and the copy constructor goes through the same checks.
 */
package f.a.j.a.model;

public final class MarketplaceSession {

    private String session;
    private String marketplace;


    public MarketplaceSession(final String session, final String marketplace) throws IllegalArgumentException {
        this.setSession(session);
        this.setMarketplace(marketplace);
    }

    public String getMarketplace() {
        return this.marketplace;
    }

    public String getSession() {
        return this.session;
    }

    /**
     * Equality is based on both the session and the marketplace values.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof MarketplaceSession) {
            final MarketplaceSession other = (MarketplaceSession) o;

            // Both fields are non-null after construction, so they can be dereferenced directly.
            return other.marketplace.equals(this.marketplace) && other.session.equals(this.session);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        // Combines the marketplace hash and then the session hash with prime 31, covering the same
        // two fields that equals compares.
        int result = 31 + ((this.marketplace == null) ? 0 : this.marketplace.hashCode());
        return 31 * result + ((this.session == null) ? 0 : this.session.hashCode());
    }

    private String setMarketplace(String marketplace) {
        if (marketplace == null) {
            throw new IllegalArgumentException("Marketplace can't be null");
        } else if (marketplace.isEmpty()) {
            throw new IllegalArgumentException("Marketplace can't be empty");
        } else {
            this.marketplace = marketplace;
            return null;
        }
    }

    private String setSession(final String session) {
        if (session == null) {
            throw new IllegalArgumentException("Session can't be null");
        } else if (session.isEmpty()) {
            throw new IllegalArgumentException("Session can't be empty");
        } else {
            this.session = session;
            return null;
        }
    }

    public MarketplaceSession(MarketplaceSession marketplaceSession) {
        // A null argument throws NullPointerException here, before any validation runs.
        this(marketplaceSession.session, marketplaceSession.marketplace);
    }
}
