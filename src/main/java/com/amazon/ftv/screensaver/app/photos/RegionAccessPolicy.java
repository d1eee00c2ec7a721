package com.amazon.ftv.screensaver.app.photos;

import com.google.common.base.Strings;
import java.util.Arrays;
import java.util.List;

public final class RegionAccessPolicy {
    private static final List<String> marketplaces = Arrays.asList(new String[]{"US", "GB", "DE", "AT", "JP", "FR", "ES", "IT", "AU", "CA", "NL", "BE", "LU", "AS", "GU", "MP", "PR", "VI", "UM"});
    private static final List<String> ownerIds = Arrays.asList(new String[]{"ATVPDKIKX0DER", "A1F83G8C2ARO7P", "A1PA6795UKMFR9", "A1VC38T7YXB528", "A13V1IB3VIYZZH", "A1RKKUPIHCS9HS", "APJ6JRA9NG5V4", "A39IBJ37TRP1C6", "A2EUQ1WTGCTBG2", "A1805IZSGTT6HS"});

    /**
     * When Strings.isNullOrEmpty(customerHome) is false, the marketplace list alone decides and ownerId is never
     * checked.
     */
    public static boolean isAllowed(String ownerId, String customerHome) {
        if (!Strings.isNullOrEmpty(customerHome)) {
            return marketplaces.contains(customerHome);
        }
        if (!Strings.isNullOrEmpty(ownerId)) {
            return ownerIds.contains(ownerId);
        }
        // If Strings.isNullOrEmpty holds for both values, access is allowed.
        return true;
    }
}
