package com.amazon.mls.core;

/**
 * Interface for all the different type of events users can log.
 */

public interface Event {
}
