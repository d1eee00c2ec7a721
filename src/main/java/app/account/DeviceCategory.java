/*
 * Lists the device categories, each carrying a display name such as "Kindle" for KINDLE.
 */
package app.account;

public enum DeviceCategory {
    ANDROID("Android"),
    KINDLE("Kindle");

    private final String displayName;

    DeviceCategory(final String displayName) {
      this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
