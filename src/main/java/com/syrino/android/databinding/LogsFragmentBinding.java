/*
 * Binds logs_fragment: a FrameLayout root with one RecyclerView and four Material
 * FloatingActionButtons. The class only locates and exposes views; list contents, text size and
 * scrolling are driven by whatever code uses the fields. bind resolves the five ids in a fixed
 * order and returns a holder only if every one is found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LogsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView logsRecyclerView;

  @NonNull
  public final FloatingActionButton shareLogsFab;

  /**
   * lowerTextSizeFab and increaseTextSizeFab are separate buttons; nothing here links them or
   * limits any text size.
   */
  @NonNull
  public final FloatingActionButton lowerTextSizeFab;

  @NonNull
  public final FloatingActionButton increaseTextSizeFab;

  @NonNull
  public final FloatingActionButton scrollToBottomFab;

  private LogsFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView logsRecyclerView, @NonNull FloatingActionButton shareLogsFab, @NonNull FloatingActionButton lowerTextSizeFab, @NonNull FloatingActionButton increaseTextSizeFab, @NonNull FloatingActionButton scrollToBottomFab) {
    this.rootView = rootView;
    this.logsRecyclerView = logsRecyclerView;
    this.shareLogsFab = shareLogsFab;
    this.lowerTextSizeFab = lowerTextSizeFab;
    this.increaseTextSizeFab = increaseTextSizeFab;
    this.scrollToBottomFab = scrollToBottomFab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, serves only to shape the root's layout params here; attaching
    // happens separately, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.logs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // There are five sequential lookups; for instance, a layout lacking scroll_to_bottom_fab
    // passes the first four checks and then reports scroll_to_bottom_fab.
    missingId: {
      id = R.id.logs_recycler_view;
      RecyclerView logsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logsRecyclerView == null) {
        break missingId;
      }

      id = R.id.share_logs_fab;
      FloatingActionButton shareLogsFab = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsFab == null) {
        break missingId;
      }

      id = R.id.lower_text_size_fab;
      FloatingActionButton lowerTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (lowerTextSizeFab == null) {
        break missingId;
      }

      id = R.id.increase_text_size_fab;
      FloatingActionButton increaseTextSizeFab = ViewBindings.findChildViewById(rootView, id);
      if (increaseTextSizeFab == null) {
        break missingId;
      }

      id = R.id.scroll_to_bottom_fab;
      FloatingActionButton scrollToBottomFab = ViewBindings.findChildViewById(rootView, id);
      if (scrollToBottomFab == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, and the five views are passed in the order
      // the constructor declares them.
      return new LogsFragmentBinding((FrameLayout) rootView, logsRecyclerView, shareLogsFab, lowerTextSizeFab, increaseTextSizeFab, scrollToBottomFab);
    }
    // The resource name is computed only on failure, turning the int id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
