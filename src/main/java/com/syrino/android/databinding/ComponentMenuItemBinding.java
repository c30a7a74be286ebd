/*
 * Binds the menu item layout to eleven typed children under a RelativeLayout root: a selection
 * bar, left icon, avatar and indicator, a title, a spinner, a PulsatorLayout coachmark, a right
 * badge and indicator, a click grabber view and a fade-out view. Either inflate overload builds
 * the view tree and passes it to bind, and bind can also take a view inflated elsewhere. bind
 * looks each child up by id and either returns a fully filled binding or throws, and all fields
 * are final and set once in the private constructor, so a built binding never holds a null child.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class ComponentMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, like rightBadgeClickGrabber and fadeOut, so only View members are
   * reachable through this field without a cast.
   */
  @NonNull
  public final View selectionBar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView leftAvatar;

  @NonNull
  public final IndicatorView leftIndicator;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final PulsatorLayout coachmark;

  @NonNull
  public final BadgeView rightBadge;

  @NonNull
  public final IndicatorView rightIndicator;

  @NonNull
  public final View rightBadgeClickGrabber;

  @NonNull
  public final View fadeOut;

  private ComponentMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull View selectionBar, @NonNull ImageView leftIcon, @NonNull ImageView leftAvatar, @NonNull IndicatorView leftIndicator, @NonNull CustomTextView title, @NonNull SpinnerView spinner, @NonNull PulsatorLayout coachmark, @NonNull BadgeView rightBadge, @NonNull IndicatorView rightIndicator, @NonNull View rightBadgeClickGrabber, @NonNull View fadeOut) {
    this.rootView = rootView;
    this.selectionBar = selectionBar;
    this.leftIcon = leftIcon;
    this.leftAvatar = leftAvatar;
    this.leftIndicator = leftIndicator;
    this.title = title;
    this.spinner = spinner;
    this.coachmark = coachmark;
    this.rightBadge = rightBadge;
    this.rightIndicator = rightIndicator;
    this.rightBadgeClickGrabber = rightBadgeClickGrabber;
    this.fadeOut = fadeOut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout params, then added by hand;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.component_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first miss: if left_avatar is absent, id is
    // left at R.id.left_avatar, the eight later lookups never run, and the message ends with the
    // name id/left_avatar.
    missingId: {
      id = R.id.selection_bar;
      View selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_avatar;
      ImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.left_indicator;
      IndicatorView leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.coachmark;
      PulsatorLayout coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.right_badge;
      BadgeView rightBadge = ViewBindings.findChildViewById(rootView, id);
      if (rightBadge == null) {
        break missingId;
      }

      id = R.id.right_indicator;
      IndicatorView rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      id = R.id.right_badge_click_grabber;
      View rightBadgeClickGrabber = ViewBindings.findChildViewById(rootView, id);
      if (rightBadgeClickGrabber == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new ComponentMenuItemBinding((RelativeLayout) rootView, selectionBar, leftIcon, leftAvatar, leftIndicator, title, spinner, coachmark, rightBadge, rightIndicator, rightBadgeClickGrabber, fadeOut);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
