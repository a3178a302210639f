package com.rendara.bubblenotificationq;

/** Binding variable ids of the app's layouts; the bindings use 0 for a change of the whole value. */
public class BR {
  public static final int _all = 0;
}
