/*
 * Enumerates marketplaces, each constant built from an id string, a domain and a Locale; callers
 * read the id back through getMarketplaceId() and compare against it with matchesId(). DEFAULT is
 * fixed to US, and RaltetraManager falls back to its id when no preferred marketplace is set.
 */
package app.account;

import java.util.Locale;

public enum Marketplace {
    AUSTRALIA("A39IBJ37TRP1C6", "amazon.com.au", new Locale("en", "AU")),
    BRAZIL("A2Q3Y263D00KWC", "amazon.com.br", new Locale("pt", "BR")),
    CANADA("A2EUQ1WTGCTBG2", "amazon.ca", Locale.CANADA),
    CHINA("AAHKV2X7AFYLW", "amazon.cn", Locale.CHINA),
    FRANCE("A13V1IB3VIYZZH", "amazon.fr", Locale.FRANCE),
    GERMANY("A1PA6795UKMFR9", "amazon.de", Locale.GERMANY),
    INDIA("A21TJRUUN4KGV", "amazon.in", new Locale("en", "IN")),
    INDONESIA("A3BUE4CVFSERTV", "amazon.co.id", new Locale("in", "ID")),
    ITALY("APJ6JRA9NG5V4", "amazon.it", Locale.ITALY),
    JAPAN("A1VC38T7YXB528", "amazon.co.jp", Locale.JAPAN),
    MEXICO("A1AM78C64UM0Y8", "amazon.com.mx", new Locale("es", "MX")),
    NETHERLANDS("A1805IZSGTT6HS", "amazon.nl", new Locale("nl", "NL")),
    RUSSIA("AD2EMQ3L3PG8S", "amazon.com.ru", new Locale("ru", "RU")),
    SPAIN("A1RKKUPIHCS9HS", "amazon.es", new Locale("es", "ES")),
    UK("A1F83G8C2ARO7P", "amazon.co.uk", Locale.UK),
    US("ATVPDKIKX0DER", "amazon.com", Locale.US);

    /**
     * Assigned in the static block below and read as the fallback marketplace whenever a
     * preference is empty.
     */
    public static final Marketplace DEFAULT;

    private final String marketplaceId;

    Marketplace(final String marketplaceId, final String domainName, final Locale locale) {
        this.marketplaceId = marketplaceId;
    }

    static {
        DEFAULT = US;
    }

    public String getMarketplaceId() {
        return this.marketplaceId;
    }

    /**
     * Case-insensitive, so a lowercased id still matches; a null argument gives false rather than
     * throwing, per String.equalsIgnoreCase.
     */
    public boolean matchesId(final String marketplaceId) {
        return getMarketplaceId().equalsIgnoreCase(marketplaceId);

    }

}
