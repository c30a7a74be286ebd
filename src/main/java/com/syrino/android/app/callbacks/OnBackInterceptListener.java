package com.syrino.android.app.callbacks;

/**
 * This interface is intended to allow fragments to handle OnBackPress() button events,
 * which otherwise would not be captured in a parent Activity's FragmentManager.
 */
public interface OnBackInterceptListener {

  /**
   * @return true if back press intercepted and handled and now should not be handled by the parent activity
   */
  boolean onBackPressed();
}
