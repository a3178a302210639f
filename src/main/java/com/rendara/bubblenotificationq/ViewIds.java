package com.rendara.bubblenotificationq;

/** View ids under their R.id names, each equal to R.id. */
public final class ViewIds {
  public static final int logo = R.id.logo;
  public static final int toolbar = R.id.toolbar;
}
