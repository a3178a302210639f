package com.rendara.payment.data.local.entity;

/**
 * Kept in the premium table: whether the user owns premium. Callers read the flag as isPremium,
 * getPremium or isPurchased; it is written in Java so Kotlin callers can use isPremium both as a
 * property and as a call.
 */
public class PremiumStatus extends Entitlement {
  private final boolean entitled;

  public PremiumStatus(boolean entitled) {
    this.entitled = entitled;
  }

  public boolean getEntitled() {
    return entitled;
  }

  public boolean isPremium() {
    return entitled;
  }

  public boolean getPremium() {
    return entitled;
  }

  public boolean isPurchased() {
    return entitled;
  }

  @Override
  public String toString() {
    return "PremiumStatus(entitled=" + entitled + ")";
  }
}
