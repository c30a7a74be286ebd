package com.syrino.android;

/**
 * Holds binding resource ids; zero is the "_all" id, meaning every property.
 */
public class BR {
  public static final int _all = 0;
}
