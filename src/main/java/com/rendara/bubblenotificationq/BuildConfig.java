/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.rendara.bubblenotificationq;

public final class BuildConfig {
  // Field from default config.
  public static final Long NOTIFICATION_ICON_EXPIRE_TIME_INTERVAL = TimeConstants.DEFAULT_MILLIS;
}
