/*
 * Three priority levels whose ordinals 0 to 2 match their declared numbers.
 */
package com.amazon.tv.util;

public enum Priority {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    Priority(int priority) {
    }
}
