package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven
 * Central). Holds only the members the app calls. Logged events are kept here in memory, in the
 * order they were logged; nothing is sent anywhere.
 */
public final class FirebaseAnalytics {
  private static FirebaseAnalytics instance;

  private final List<Pair<String, Bundle>> events = new ArrayList<>();

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    synchronized (events) {
      events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
    }
  }

  /** The events logged so far, oldest first. */
  public List<Pair<String, Bundle>> getLoggedEvents() {
    synchronized (events) {
      return new ArrayList<>(events);
    }
  }
}
