package com.amazon.tv.view.input;

/**
 * Defines keyboard types.
 */
public enum KeyboardType {
    /**
     * Normal text.
     */
    DEFAULT("default"),
    /**
     * Password text.
     */
    PASSWORD("password"),
    /**
     * Numbers only.
     */
    NUMERIC("numeric"),
    /**
     * IP address input.
     */
    IP("numeric_dot"),
    /**
     * PIN input.
     */
    PIN("numeric_password"),
    /**
     * Email address.
     */
    EMAIL("email"),
    /**
     * URL address.
     */
    URL("url"),
    /**
     * Date/Time input.
     */
    DATE_TIME_PICKER("date_time_picker"),
    /**
     * Information.
     */
    INFORMATION("information"),
    /**
     * Read only data.
     */
    READ_ONLY("read_only"),

    SEARCH("search"),

    /**
     * Sent as the keyboard type for InputField type 7, which also gets a SecretNumberWatcher and
     * the numeric input type 2.
     */
    SECRET_NUMBER("secret_number");

    private final String value;

    private KeyboardType(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
