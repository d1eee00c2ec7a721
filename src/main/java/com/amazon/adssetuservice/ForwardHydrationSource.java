package com.amazon.adssetuservice;

/**
 * String constants with a private constructor that throws, so this class only holds values and is
 * never instantiated.
 */
public class ForwardHydrationSource {

    /**
     * Constant value of P11DPS.
     */
    public static final String P11DPS = "P11DPS";

    private static final String[] values = {
        P11DPS        };

    /**
     * Private constructor to prevent instantiation of this class.
     *
     * @throws UnsupportedOperationException Exception when this constructor get
     * invoked.
     */
    private ForwardHydrationSource() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the class's own array, not a copy; a write to it reaches every later caller.
     */
    public static String[] values() {
        return values;
    }

}
