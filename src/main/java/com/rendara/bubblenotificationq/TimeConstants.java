/*
 * Boxed millisecond durations for one hour and one day, plus a default equal to the hour.
 */
package com.rendara.bubblenotificationq;

public final class TimeConstants {
    public static final Long HOUR_MILLIS = 3600000L;
    public static final Long DAY_MILLIS = 86400000L;
    public static final Long DEFAULT_MILLIS = HOUR_MILLIS;
}
