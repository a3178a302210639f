package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by Maven
 * Central). There is no server: values are the in-app defaults set from an XML resource
 * ({@code <defaultsMap><entry><key/><value/></entry></defaultsMap>}), and a fetch changes nothing.
 */
public final class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private final Map<String, String> values = new HashMap<>();

  private FirebaseRemoteConfig() {
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  /** No server to fetch from: the settings have no effect. */
  public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
  }

  /** Replaces the values with the defaults read from the app's XML resource. */
  public void setDefaultsAsync(int resourceId) {
    Map<String, String> defaults = new HashMap<>();
    try (XmlResourceParser parser =
        FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.END_TAG) {
          tag = null;
        } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
          key = parser.getText().trim();
        } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
          defaults.put(key, parser.getText().trim());
          key = null;
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot read the defaults resource " + resourceId, e);
    }
    synchronized (values) {
      values.clear();
      values.putAll(defaults);
    }
  }

  /** Nothing to fetch: the active values stay as they are. */
  public void fetchAndActivate() {
  }

  public boolean getBoolean(String key) {
    String value;
    synchronized (values) {
      value = values.get(key);
    }
    return value != null && ("true".equalsIgnoreCase(value) || "1".equals(value));
  }
}
