/*
 * Platform sent in APACSRequest.devicePlatform; Jackson writes each constant by name, such as
 * MOBILE_WEB.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

public enum DevicePlatform {
  ANDROID,
  FIREOS,
  FIRETV,
  IOS,
  WEB,
  MOBILE_WEB,
  SERVICE
}
