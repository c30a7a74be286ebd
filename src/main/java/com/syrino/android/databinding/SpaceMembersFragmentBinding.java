/*
 * Inflates or wraps the space_members_fragment layout and holds typed references to its title bar,
 * filter badge, pager and floating button container. Both inflate overloads end in bind. bind
 * looks each child up by id in a fixed order and builds the instance only when all four are found.
 * The first id that cannot be found aborts with a NullPointerException naming that resource. The
 * title bar is kept as a nested ComponentTitleBinding, so its own children are reached through
 * that object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SpaceMembersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built from the top_bar_layout view during bind, so it already wraps that subtree when the
   * instance exists.
   */
  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final BadgeView basicFilterBadge;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final FrameLayout floatingActionButton;

  private SpaceMembersFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComponentTitleBinding topBarLayout, @NonNull BadgeView basicFilterBadge, @NonNull ViewPager viewpager, @NonNull FrameLayout floatingActionButton) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.basicFilterBadge = basicFilterBadge;
    this.viewpager = viewpager;
    this.floatingActionButton = floatingActionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceMembersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching the view; parent only supplies layout params.
    // Attaching is done below, so the root is added to parent once.
    View root = inflater.inflate(R.layout.space_members_fragment, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceMembersFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the view that
    // was not found. That value feeds the error message after the block.
    missingId: {
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding before the remaining lookups run.
      ComponentTitleBinding binding_topBarLayout = ComponentTitleBinding.bind(topBarLayout);

      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FrameLayout floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new SpaceMembersFragmentBinding((FrameLayout) rootView, binding_topBarLayout, basicFilterBadge, viewpager, floatingActionButton);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
