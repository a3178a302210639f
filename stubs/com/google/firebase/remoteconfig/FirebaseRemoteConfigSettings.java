package com.google.firebase.remoteconfig;

/**
 * Stand-in for Remote Config's settings (com.google.firebase:firebase-config, not served by Maven
 * Central). With no server to fetch from, the settings have no effect.
 */
public final class FirebaseRemoteConfigSettings {
  public static final class Builder {
    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings();
    }
  }
}
