package app.raltetra.assignment;

/**
 * The list of environments that are used within the Raltetra SDK.
 */
public enum Environment2 {
    /**
     * The production environment
     */
    PROD("production"),
    /**
     * The pilot environment.
     */
    PILOT("pilot"),
    DEVELOPMENT("development");

    /**
     * The label text for each constant, read through getLabel. The field is package-visible and
     * not final.
     */
    String label;

    Environment2(String label) {
        this.label = label;
    }

    String getLabel() {
        return label;
    }
}
