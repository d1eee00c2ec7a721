/*
 * Holds the UP and DOWN vote strings; the class cannot be instantiated.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

public final class StoryVote {
  private StoryVote() {}

  public static final String UP = "UP";
  public static final String DOWN = "DOWN";
}
