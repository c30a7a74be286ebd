/*
 * Binds the navigation button layout to thirteen typed children under a RelativeLayout root, among
 * them left and right IconViews with FrameLayout holders, a StackedAvatarView, a title container
 * with title and subtitle CustomTextViews, two BadgeViews, a SpinnerView and a divider. Both
 * inflate overloads create the view tree and hand it to bind, which resolves every child by id in
 * a fixed order. It either builds the binding with all thirteen references or throws a
 * NullPointerException naming the first absent id. The fields are public and final, so callers
 * read them directly once bind has returned.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentNavigationButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout child looked up under R.id.container, separate from the RelativeLayout root,
   * which is reachable only through getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IconView leftIcon;

  @NonNull
  public final StackedAvatarView avatars;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView subtitle;

  /**
   * One of two BadgeView children; titleBadge is a separate field bound from its own id,
   * title_badge.
   */
  @NonNull
  public final BadgeView badge;

  @NonNull
  public final FrameLayout rightIconLayout;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout leftImageLayout;

  @NonNull
  public final BadgeView titleBadge;

  private ComponentNavigationButtonBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container, @NonNull IconView leftIcon, @NonNull StackedAvatarView avatars, @NonNull LinearLayout titleContainer, @NonNull CustomTextView title, @NonNull CustomTextView subtitle, @NonNull BadgeView badge, @NonNull FrameLayout rightIconLayout, @NonNull IconView rightIcon, @NonNull SpinnerView spinner, @NonNull View divider, @NonNull FrameLayout leftImageLayout, @NonNull BadgeView titleBadge) {
    this.rootView = rootView;
    this.container = container;
    this.leftIcon = leftIcon;
    this.avatars = avatars;
    this.titleContainer = titleContainer;
    this.title = title;
    this.subtitle = subtitle;
    this.badge = badge;
    this.rightIconLayout = rightIconLayout;
    this.rightIcon = rightIcon;
    this.spinner = spinner;
    this.divider = divider;
    this.leftImageLayout = leftImageLayout;
    this.titleBadge = titleBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNavigationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params, then added by hand;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.component_navigation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNavigationButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: if both subtitle and divider were absent, only subtitle is
    // reported, because the break comes before divider's id is ever assigned.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_icon;
      IconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.avatars;
      StackedAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.right_icon_layout;
      FrameLayout rightIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightIconLayout == null) {
        break missingId;
      }

      id = R.id.right_icon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This lookup comes after divider rather than beside the other left-side children; the order
      // only decides which missing id gets reported first, not the result when every child is
      // present.
      id = R.id.left_image_layout;
      FrameLayout leftImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftImageLayout == null) {
        break missingId;
      }

      id = R.id.title_badge;
      BadgeView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new ComponentNavigationButtonBinding((RelativeLayout) rootView, container, leftIcon, avatars, titleContainer, title, subtitle, badge, rightIconLayout, rightIcon, spinner, divider, leftImageLayout, titleBadge);
    }
    // getResourceName gives the full resource name of the missing id, so the message is readable
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
