/*
 * Holds the views of members_list_fragment: a LinearLayout root containing an included title bar,
 * an empty-state text view and a RecyclerView. bind first finds the top bar and wraps it through
 * ComponentTitleBinding.bind, then finds the other two views. A problem inside the top bar
 * therefore surfaces before the list views are checked.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class MembersListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  /**
   * This view is bound together with recyclerview; any switching between the empty text and the
   * list is left to the caller, since this holder sets no visibility.
   */
  @NonNull
  public final CustomTextView emptyTextview;

  @NonNull
  public final RecyclerView recyclerview;

  private MembersListFragmentBinding(@NonNull LinearLayout rootView, @NonNull ComponentTitleBinding topBarLayout, @NonNull CustomTextView emptyTextview, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.emptyTextview = emptyTextview;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.members_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The included top bar is checked first, so a missing top_bar_layout is reported even when the
    // list views are also absent.
    missingId: {
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes this method directly, without reaching the
      // missing-id message below.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.empty_textview;
      CustomTextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The LinearLayout cast matches the root type that getRoot returns.
      return new MembersListFragmentBinding((LinearLayout) rootView, binding_topBarLayout, emptyTextview, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
