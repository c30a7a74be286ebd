/*
 * Binds list_fragment: a FrameLayout root with a BadgeView, a FrameLayout named as a floating
 * action button, a ViewPager and an included title layout. bind checks the four ids in order. The
 * title layout is found as a plain View and then wrapped by ComponentTitleBinding.bind, so its
 * inner views are reached through titleLayout rather than directly.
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

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BadgeView basicFilterBadge;

  /**
   * Despite its name, this field is a FrameLayout, so only FrameLayout members are available
   * without a cast.
   */
  @NonNull
  public final FrameLayout floatingActionButton;

  /**
   * This is androidx.viewpager's ViewPager, not ViewPager2, so it takes a PagerAdapter rather than
   * a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager noSwipeTabPager;

  @NonNull
  public final ComponentTitleBinding titleLayout;

  private ListFragmentBinding(@NonNull FrameLayout rootView, @NonNull BadgeView basicFilterBadge, @NonNull FrameLayout floatingActionButton, @NonNull ViewPager noSwipeTabPager, @NonNull ComponentTitleBinding titleLayout) {
    this.rootView = rootView;
    this.basicFilterBadge = basicFilterBadge;
    this.floatingActionButton = floatingActionButton;
    this.noSwipeTabPager = noSwipeTabPager;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order; a missing basic_filter_badge stops the block
    // before the pager or the title is even searched.
    missingId: {
      id = R.id.basic_filter_badge;
      BadgeView basicFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (basicFilterBadge == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FrameLayout floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.no_swipe_tab_pager;
      ViewPager noSwipeTabPager = ViewBindings.findChildViewById(rootView, id);
      if (noSwipeTabPager == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Only the presence of title_layout is checked here; the nested bind on the next line works
      // on the included layout's own children.
      View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      ComponentTitleBinding titleLayout = ComponentTitleBinding.bind(titleLayoutView);

      // All four references are final, so this holder reflects the views as they were at bind time
      // only.
      return new ListFragmentBinding((FrameLayout) rootView, basicFilterBadge, floatingActionButton, noSwipeTabPager, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
