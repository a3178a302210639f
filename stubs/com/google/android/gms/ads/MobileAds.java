package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms:play-services-ads),
 * which needs Google Play services. Initialising completes at once; no ad network is contacted.
 */
public final class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    if (listener != null) {
      listener.onInitializationComplete(new InitializationStatus() {
      });
    }
  }
}
