package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's load failure (play-services-ads): an error code and message.
 */
public final class LoadAdError {
  private final int code;
  private final String message;

  public LoadAdError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
