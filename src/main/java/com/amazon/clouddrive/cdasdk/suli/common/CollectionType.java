/*
 * String constants for Collection's collectionType field, meant to be compared with the raw JSON
 * value. The class holds only constants and cannot be instantiated.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

/**
 * Possible collection types for SULI responses of type {@link Collection}
 */
public final class CollectionType {

  private CollectionType() {
    // prevent instantiation
  }

  /**
   * Compare these constants with equals rather than ==, since deserialized strings are separate
   * objects; an unknown type string simply matches none of them.
   */
  public static final String AUTO_ALBUM = "auto_album";
  public static final String EVENT_ALBUM = "event_album";
  public static final String BEST_OF_ALBUM = "best_of_album";
  public static final String HOLIDAY_ALBUM = "holiday_album";
  public static final String TRIP_ALBUM = "trip_album";
  public static final String MY_MOMENTS = "my_moments_album";
  public static final String SMILE_ALBUM = "smile_album";
  public static final String LAST_UPLOAD = "last_upload";
  public static final String BEST_OF_SEASON_ALBUM = "best_of_season_album";
  public static final String BEST_OF_YEAR_ALBUM = "best_of_year_album";
  public static final String THIS_DAY = "this_day";
  public static final String THIS_DAY_FILTERED = "this_day_filtered";
  public static final String THIS_DAY_STORY_ALBUM = "this_day_story_album";
  public static final String PHOTO_SLAM = "photo_slam_album";

  public static final String FAMILY = "family";
}
