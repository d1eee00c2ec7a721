package com.amazon.mls.performance.pmet;

/**
 * This is an enum with predefined metric units.
 */
public enum MetricUnit {

    None,
    Microseconds,
    Milliseconds,
    Seconds,
    Count,
    Count_Second,
    Percent,
    Bits,
    Bits_Second,
    Kilobits,
    Kilobits_Second,
    Megabits,
    Megabits_Second,
    Gigabits,
    Gigabits_Second,
    Terabits,
    Terabits_Second,
    Bytes,
    Bytes_Second,
    Kilobytes,
    Kilobytes_Second,
    Megabytes,
    Megabytes_Second,
    Gigabytes,
    Gigabytes_Second,
    Terabytes,
    Terabytes_Second;

    /**
     * Function to get enum unit name for serialization.
     *
     * @return unit name.
     */
    public String getUnitName() {
        // Returns the constant name, so renaming a constant changes the serialized unit, e.g.
        // Count_Second is written as "Count_Second".
        return toString();
    }
}
