package com.syrino.android;

/** Data binding's property ids for the app's observable models, as the data binding compiler generates them. */
public class BR {
  public static final int _all = 0;

  public static final int attendanceCount = 1;

  public static final int completed = 2;

  public static final int progress = 3;
}
