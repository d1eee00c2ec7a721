package com.amazon.clouddrive.cdasdk.suli.stories;

/**
 * How strictly stories are filtered by score. The app lists no stories yet.
 */
public enum ScoreFilterLevel {
}
