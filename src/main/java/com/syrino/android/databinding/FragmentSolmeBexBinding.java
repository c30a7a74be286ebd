/*
 * Binds the fragment_solme_bex layout, a CoordinatorLayout whose children include an AppBarLayout,
 * an ImageView, a FrameLayout and six included sub-layouts. Plain views are exposed directly. Each
 * included sub-layout is exposed as its own binding, built by passing the found view to that
 * binding's bind method. bind checks the ids in a fixed order and returns only when all nine
 * lookups and six nested binds succeed; the first failure ends it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentSolmeBexBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * This field holds a binding, not a view; callers reach the button's own views through it, and
   * its root is the view found under floating_action_button.
   */
  @NonNull
  public final ComponentFloatingActionButtonBinding floatingActionButton;

  @NonNull
  public final ComponentSpaceHeaderBinding spaceHeaderComponent;

  @NonNull
  public final ComponentButtonBinding spaceJoinButton;

  @NonNull
  public final ComponentTabLayoutBinding tabLayoutComponent;

  @NonNull
  public final ComponentTitleBinding titleComponent;

  /**
   * This is a plain FrameLayout, unlike the neighbouring title component, so it has no nested
   * binding.
   */
  @NonNull
  public final FrameLayout titleComponentBackground;

  @NonNull
  public final ComponentViewPagerBinding viewPagerComponent;

  private FragmentSolmeBexBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView backgroundImageView, @NonNull ComponentFloatingActionButtonBinding floatingActionButton, @NonNull ComponentSpaceHeaderBinding spaceHeaderComponent, @NonNull ComponentButtonBinding spaceJoinButton, @NonNull ComponentTabLayoutBinding tabLayoutComponent, @NonNull ComponentTitleBinding titleComponent, @NonNull FrameLayout titleComponentBackground, @NonNull ComponentViewPagerBinding viewPagerComponent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.floatingActionButton = floatingActionButton;
    this.spaceHeaderComponent = spaceHeaderComponent;
    this.spaceJoinButton = spaceJoinButton;
    this.tabLayoutComponent = tabLayoutComponent;
    this.titleComponent = titleComponent;
    this.titleComponentBackground = titleComponentBackground;
    this.viewPagerComponent = viewPagerComponent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolmeBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and binding are separate steps, so bind can also wrap a view tree inflated
    // elsewhere, as long as it holds the same ids.
    View root = inflater.inflate(R.layout.fragment_solme_bex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolmeBexBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a break reports whichever of the nine ids was
    // missing first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      // The view is typed only as View here because this lookup just checks presence; typed access
      // comes from the nested binding created next.
      View floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining ids are checked, so any exception it
      // throws propagates from here and the later lookups in this layout are never reached.
      ComponentFloatingActionButtonBinding binding_floatingActionButton = ComponentFloatingActionButtonBinding.bind(floatingActionButton);

      id = R.id.space_header_component;
      View spaceHeaderComponent = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderComponent == null) {
        break missingId;
      }
      ComponentSpaceHeaderBinding binding_spaceHeaderComponent = ComponentSpaceHeaderBinding.bind(spaceHeaderComponent);

      id = R.id.space_join_button;
      View spaceJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceJoinButton == null) {
        break missingId;
      }
      ComponentButtonBinding binding_spaceJoinButton = ComponentButtonBinding.bind(spaceJoinButton);

      id = R.id.tab_layout_component;
      View tabLayoutComponent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutComponent == null) {
        break missingId;
      }
      ComponentTabLayoutBinding binding_tabLayoutComponent = ComponentTabLayoutBinding.bind(tabLayoutComponent);

      id = R.id.title_component;
      View titleComponent = ViewBindings.findChildViewById(rootView, id);
      if (titleComponent == null) {
        break missingId;
      }
      ComponentTitleBinding binding_titleComponent = ComponentTitleBinding.bind(titleComponent);

      // This is a plain lookup between nested ones; a missing title_component_background is
      // reported only after all six earlier checks and the five nested binds before it have
      // succeeded.
      id = R.id.title_component_background;
      FrameLayout titleComponentBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleComponentBackground == null) {
        break missingId;
      }

      id = R.id.view_pager_component;
      View viewPagerComponent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerComponent == null) {
        break missingId;
      }
      ComponentViewPagerBinding binding_viewPagerComponent = ComponentViewPagerBinding.bind(viewPagerComponent);

      // The root cast comes last, so a root that is not a CoordinatorLayout but holds every id
      // fails with ClassCastException only after all nested binds have run.
      return new FragmentSolmeBexBinding((CoordinatorLayout) rootView, appBarLayout, backgroundImageView, binding_floatingActionButton, binding_spaceHeaderComponent, binding_spaceJoinButton, binding_tabLayoutComponent, binding_titleComponent, titleComponentBackground, binding_viewPagerComponent);
    }
    // The message names only the first missing id; other absent ids are not reported in the same
    // call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
