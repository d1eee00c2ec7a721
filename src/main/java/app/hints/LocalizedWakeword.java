package app.hints;

/**
 * Carries one wakeword string, read back through getWakeword.
 */
public class LocalizedWakeword {

    private String wakeword;

    LocalizedWakeword(final String wakeword, final String phonetic, final String type) {
        this.wakeword = wakeword;
    }

    public String getWakeword() {
        return this.wakeword;
    }
}
