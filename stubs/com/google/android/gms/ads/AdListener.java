package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad event callbacks (play-services-ads); each does nothing
 * until overridden.
 */
public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

  public void onAdFailedToLoad(LoadAdError error) {
  }

  public void onAdClosed() {
  }
}
