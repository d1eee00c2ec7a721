package com.amazon.mls.performance.pmet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
