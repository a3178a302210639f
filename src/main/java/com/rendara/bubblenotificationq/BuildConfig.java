/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.rendara.bubblenotificationq;

public final class BuildConfig {
  // Field from default config.
  public static final Long NOTIFICATION_ICON_EXPIRE_TIME_INTERVAL = TimeConstants.DEFAULT_MILLIS;
  public static final Long AD_INTERVAL_TIME = TimeConstants.HOUR_MILLIS;
  public static final Long EXIT_DIALOG_MIN_TIME_INTERVAL = TimeConstants.DAY_MILLIS;
}
