/*
 * Binds the recycler component, which holds a swipe-to-refresh container, a list view, an
 * empty-state container and a floating badge under a FrameLayout root. inflate builds the tree and
 * bind resolves the four children in order. bind returns the holder only when all four exist and
 * otherwise throws a NullPointerException carrying the missing ID's name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.StickyToastView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentRecyclerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MNRecyclerView recyclerView;

  /**
   * Typed as FrameLayout, so the view with the empty_state_container ID must be a FrameLayout or a
   * subclass of it, or its assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout emptyStateContainer;

  @NonNull
  public final StickyToastView floatingBadge;

  private ComponentRecyclerBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MNRecyclerView recyclerView, @NonNull FrameLayout emptyStateContainer, @NonNull StickyToastView floatingBadge) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyStateContainer = emptyStateContainer;
    this.floatingBadge = floatingBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_refresh;
      // The lookup scans all descendants of the root, so the recycler view below is found even if
      // it sits inside the refresh container.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MNRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.floating_badge;
      StickyToastView floatingBadge = ViewBindings.findChildViewById(rootView, id);
      if (floatingBadge == null) {
        break missingId;
      }

      // The root cast is unchecked, so binding a tree whose root is another ViewGroup type throws
      // ClassCastException here.
      return new ComponentRecyclerBinding((FrameLayout) rootView, swipeRefresh, recyclerView, emptyStateContainer, floatingBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
