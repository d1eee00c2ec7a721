package com.amazon.mls;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
