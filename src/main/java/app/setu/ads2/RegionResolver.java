/*
 * Maps a marketplace identifier to the region code na, eu or fe used for endpoint selection. Null
 * or any unlisted identifier gives unknown, and matching is exact and case-sensitive.
 */
package app.setu.ads2;

public final class RegionResolver {
    public static String regionForMarketplace(final String marketplaceId) {
        if (marketplaceId == null) return "unknown";
        return switch (marketplaceId) {
            case "ATVPDKIKX0DER", "A2EUQ1WTGCTBG2", "A2Q3Y263D00KWC", "A1AM78C64UM0Y8" -> "na";
// Europe
            case "A21TJRUUN4KGV", "A1PA6795UKMFR9", "A1F83G8C2ARO7P", "A13V1IB3VIYZZH",
                    "APJ6JRA9NG5V4", "A1RKKUPIHCS9HS", "A1805IZSGTT6HS" -> "eu";
// Far East
            case "A1VC38T7YXB528", "A39IBJ37TRP1C6" -> "fe";
            default -> "unknown";
        };
    }

}
