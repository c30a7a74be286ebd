/*
 * Inflates or wraps the space_members_list_fragment layout and exposes its pull-to-refresh
 * container, list and empty-state text view. Both inflate overloads end in bind. bind checks the
 * three children in order and throws a NullPointerException naming the first id it cannot find, so
 * a returned instance never has a null field. The root is cast to FrameLayout when the instance is
 * built.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SpaceMembersListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CustomTextView emptyTextview;

  private SpaceMembersListFragmentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout pullRefreshLayout, @NonNull RecyclerView recyclerview, @NonNull CustomTextView emptyTextview) {
    this.rootView = rootView;
    this.pullRefreshLayout = pullRefreshLayout;
    this.recyclerview = recyclerview;
    this.emptyTextview = emptyTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here; parent only shapes its layout params, and attaching is left
    // to the flag below.
    View root = inflater.inflate(R.layout.space_members_list_fragment, parent, false);
    // With a null parent and a true flag, addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup. For example, if recyclerview is absent, the break
    // runs with id equal to R.id.recyclerview, and that name is what the exception reports.
    missingId: {
      id = R.id.pull_refresh_layout;
      SwipeRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.empty_textview;
      CustomTextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      // A root of another type than FrameLayout fails at this cast with ClassCastException.
      return new SpaceMembersListFragmentBinding((FrameLayout) rootView, pullRefreshLayout, recyclerview, emptyTextview);
    }
    // Resolves the failing id to its package:type/name form so the message names the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
