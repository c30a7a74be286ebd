/*
 * Integer ids of bindable properties, where 0 means all properties.
 */
package com.syrino.android;

public class BR {
  public static final int _all = 0;

  public static final int attendanceCount = 1;

  public static final int completed = 2;

  public static final int progress = 3;
}
