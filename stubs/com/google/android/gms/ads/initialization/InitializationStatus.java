package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's initialisation result (play-services-ads); the app only
 * logs it.
 */
public interface InitializationStatus {
}
