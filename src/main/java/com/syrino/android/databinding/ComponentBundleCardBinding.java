/*
 * Binds the bundle card layout, a LinearLayout root, to ten child views: two ButtonViews, a
 * StackedAvatarView, a header FrameLayout, a Material ShapeableImageView, a play image, a
 * PriceView, a BadgeView and two text views. bind is the only path to an instance. inflate builds
 * the layout and passes its root to bind, which requires every one of the ten IDs to resolve and
 * otherwise throws with the first missing one. All fields are public and final, set once in the
 * private constructor.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.PriceView;
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentBundleCardBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final StackedAvatarView avatars;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ButtonView moreDetailsButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final PriceView price;

  @NonNull
  public final BadgeView purchasedBadge;

  @NonNull
  public final CustomTextView salesPitch;

  @NonNull
  public final CustomTextView title;

  /**
   * Several parameters share a type (two ButtonViews, two CustomTextViews), so argument order must
   * follow bind's call exactly; a swap would compile and bind the wrong views.
   */
  private ComponentBundleCardBinding(@NonNull LinearLayout rootView, @NonNull ButtonView actionButton, @NonNull StackedAvatarView avatars, @NonNull FrameLayout headerContainer, @NonNull ShapeableImageView image, @NonNull ButtonView moreDetailsButton, @NonNull ImageView playButton, @NonNull PriceView price, @NonNull BadgeView purchasedBadge, @NonNull CustomTextView salesPitch, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatars = avatars;
    this.headerContainer = headerContainer;
    this.image = image;
    this.moreDetailsButton = moreDetailsButton;
    this.playButton = playButton;
    this.price = price;
    this.purchasedBadge = purchasedBadge;
    this.salesPitch = salesPitch;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the card's own root, which bind expects, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.component_bundle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBundleCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field declaration order, from action_button to title; each null check breaks
    // out with id set to that view's ID.
    missingId: {
      id = R.id.action_button;
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatars;
      StackedAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_details_button;
      ButtonView moreDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.price;
      PriceView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purchased_badge;
      BadgeView purchasedBadge = ViewBindings.findChildViewById(rootView, id);
      if (purchasedBadge == null) {
        break missingId;
      }

      id = R.id.sales_pitch;
      CustomTextView salesPitch = ViewBindings.findChildViewById(rootView, id);
      if (salesPitch == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All ten views resolved; the root cast fails with ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new ComponentBundleCardBinding((LinearLayout) rootView, actionButton, avatars, headerContainer, image, moreDetailsButton, playButton, price, purchasedBadge, salesPitch, title);
    }
    // For example, a layout lacking both price and title reports price, because price is checked
    // first and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
