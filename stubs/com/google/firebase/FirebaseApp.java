package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app handle (com.google.firebase:firebase-common). It only holds the
 * application context, set at start by {@link com.google.firebase.provider.FirebaseInitProvider}.
 */
public final class FirebaseApp {
  private static FirebaseApp instance;

  private final Context applicationContext;

  private FirebaseApp(Context context) {
    applicationContext = context.getApplicationContext();
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    instance = new FirebaseApp(context);
    return instance;
  }

  public static synchronized FirebaseApp getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
    }
    return instance;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
