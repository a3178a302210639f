package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK's full-screen ad (play-services-ads 19.x API). No ad is ever
 * served: a load request fails with "no fill" on the main thread, so isLoaded() stays false and
 * show() does nothing.
 */
public final class InterstitialAd {
  private String adUnitId;
  private AdListener adListener;

  public InterstitialAd(Context context) {
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) {
        adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
      }
    });
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
