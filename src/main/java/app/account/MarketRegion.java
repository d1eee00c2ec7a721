/*
 * Lists market regions with their codes. matchesCode compares without regard to case, so "us"
 * matches US and null matches nothing.
 */
package app.account;

public enum MarketRegion {
    US("US"),
    INDIA("IN");

    private final String code;

    MarketRegion(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean matchesCode(String code) {
        return getCode().equalsIgnoreCase(code);
    }
}
