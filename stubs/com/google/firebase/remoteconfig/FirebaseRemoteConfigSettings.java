package com.google.firebase.remoteconfig;

/**
 * Stand-in for Remote Config's settings (com.google.firebase:firebase-config, not served by Maven
 * Central): the minimum fetch interval.
 */
public final class FirebaseRemoteConfigSettings {
  private final long minimumFetchIntervalInSeconds;

  private FirebaseRemoteConfigSettings(Builder builder) {
    minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
  }

  public long getMinimumFetchIntervalInSeconds() {
    return minimumFetchIntervalInSeconds;
  }

  public static final class Builder {
    private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      minimumFetchIntervalInSeconds = seconds;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(this);
    }
  }
}
