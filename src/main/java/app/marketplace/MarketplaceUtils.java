/*
 * Works out which marketplace, and through it which region, the signed-in account belongs to. One
 * lazily created instance keeps the application context and an account manager. getMarketplace
 * asks getPfmAttribute for the account's "PFM" customer attribute, then looks that identifier up
 * in a static table, falling back to OTHER for anything the table lacks.
 */
package app.marketplace;

import android.content.Context;
import android.os.Trace;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.HashMap;

public class MarketplaceUtils {
    public enum Region {
        NA,
        SA,
        EU,
        AP
    }

    /**
     * Each marketplace carries a fixed region; OTHER, the fallback for unknown identifiers,
     * reports NA.
     */
    public enum Marketplace {
        US(Region.NA),
        CA(Region.NA),
        BR(Region.SA),
        MX(Region.NA),
        JP(Region.AP),
        CN(Region.AP),
        GB(Region.EU),
        DE(Region.EU),
        FR(Region.EU),
        IT(Region.EU),
        ES(Region.EU),
        NL(Region.EU),
        IN(Region.AP),
        OTHER(Region.NA);

        public final Region region;

        Marketplace(Region region) {
            this.region = region;
        }
    }

    /**
     * Filled once by the static block below and only read afterwards: thirteen identifiers, one
     * per named marketplace, with no key for OTHER.
     */
    private static HashMap<String, Marketplace> marketplaces;
    static {
        marketplaces = new HashMap<>();
        marketplaces.put("ATVPDKIKX0DER", Marketplace.US);
        marketplaces.put("A2EUQ1WTGCTBG2", Marketplace.CA);
        marketplaces.put("A2Q3Y263D00KWC", Marketplace.BR);
        marketplaces.put("A1AM78C64UM0Y8", Marketplace.MX);
        marketplaces.put("A1VC38T7YXB528", Marketplace.JP);
        marketplaces.put("AAHKV2X7AFYLW", Marketplace.CN);
        marketplaces.put("A1F83G8C2ARO7P", Marketplace.GB);
        marketplaces.put("A1PA6795UKMFR9", Marketplace.DE);
        marketplaces.put("A13V1IB3VIYZZH", Marketplace.FR);
        marketplaces.put("APJ6JRA9NG5V4", Marketplace.IT);
        marketplaces.put("A1RKKUPIHCS9HS", Marketplace.ES);
        marketplaces.put("A1805IZSGTT6HS", Marketplace.NL);
        marketplaces.put("A21TJRUUN4KGV", Marketplace.IN);
    }

    private static MarketplaceUtils instance;
    private Context context;
    private MAPAccountManager accountManager;

    private MarketplaceUtils(Context context) {
        // Keeping the application context means the long-lived instance does not hold on to
        // whichever component passed its own context in.
        this.context = context.getApplicationContext();
        this.accountManager = new MAPAccountManager(this.context);
    }

    /**
     * The first caller's context builds the instance; on later calls the argument is ignored and
     * the stored instance is returned.
     */
    public static MarketplaceUtils getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new MarketplaceUtils(context);
            return instance;
        }
    }

    public Marketplace getMarketplace() {
        // endSection below closes this section and must run on the same thread.
        Trace.beginSection("MarketplaceUtils.getMarketplace");
        String marketplaceId = getPfmAttribute();
        // A null or unlisted identifier is not a key, so it yields OTHER, whose region is NA.
        Marketplace marketplace = marketplaces.containsKey(marketplaceId) ? marketplaces.get(marketplaceId) : Marketplace.OTHER;
        Trace.endSection();
        return marketplace;
    }

    String getPfmAttribute() {
        String account = accountManager.getAccount();
        return CustomerAttributeStore.getValueOrAttributeDefault(
                CustomerAttributeStore.getInstance(context).peekAttribute(account, "PFM"));
    }
}
