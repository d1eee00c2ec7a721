/*
 * Lists the allowed creative category strings as constants plus a values() array in the same
 * order; the class cannot be instantiated.
 */
package com.amazon.adssetuservice;

public class CreativeCategory {
   public static final String APP = "app";
   public static final String AUDIOBOOK = "audiobook";
   public static final String EBOOK = "ebook";
   public static final String MAGAZINE = "magazine";
   public static final String MATURE = "mature";
   public static final String MOVIE = "movie";
   public static final String MUSIC = "music";
   public static final String NEWSPAPER = "newspaper";
   public static final String TVSERIES = "tvSeries";
   private static final String[] values = new String[]{"app", "audiobook", "ebook", "magazine", "mature", "movie", "music", "newspaper", "tvSeries"};

   private CreativeCategory() {
      throw new UnsupportedOperationException();
   }

   /**
    * Returns the shared array itself, so any write into it is seen by every later caller.
    */
   public static String[] values() {
      return values;
   }
}
