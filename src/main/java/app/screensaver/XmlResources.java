/*
 * Holds the single int identifier for the default_config resource.
 */
package app.screensaver;

public final class XmlResources {
  
  public static final int default_config = 2131689472;
}
