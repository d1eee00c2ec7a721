package com.amazon.ftv.screensaver.app.photos;

import java.util.Arrays;
import java.util.List;

public final class RegionAccessPolicy {
    private static final List<String> marketplaces = Arrays.asList(new String[]{"US", "GB", "DE", "AT", "JP", "FR", "ES", "IT", "AU", "CA", "NL", "BE", "LU", "AS", "GU", "MP", "PR", "VI", "UM"});
    private static final List<String> ownerIds = Arrays.asList(new String[]{"ATVPDKIKX0DER", "A1F83G8C2ARO7P", "A1PA6795UKMFR9", "A1VC38T7YXB528", "A13V1IB3VIYZZH", "A1RKKUPIHCS9HS", "APJ6JRA9NG5V4", "A39IBJ37TRP1C6", "A2EUQ1WTGCTBG2", "A1805IZSGTT6HS"});

    /**
     * When g_2.a(customerHome) is false, the marketplace list alone decides and ownerId is never
     * checked.
     */
    public static boolean isAllowed(String ownerId, String customerHome) {
        if (!f.d.b.a.g_2.a(customerHome)) {
            return marketplaces.contains(customerHome);
        }
        if (!f.d.b.a.g_2.a(ownerId)) {
            return ownerIds.contains(ownerId);
        }
        // If g_2.a holds for both values, access is allowed.
        return true;
    }
}
