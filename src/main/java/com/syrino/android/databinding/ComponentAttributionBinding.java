/*
 * Holds typed references to the nine child views of the attribution layout: an image container
 * with three circular images, title, subtitle and tag texts, a badge and a more-menu image.
 * Instances come only from bind, which the inflate overloads call after inflating. The constructor
 * is private and bind checks every view first, so no partly filled object can exist; all fields
 * are final and fixed for the holder's life.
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
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentAttributionBinding implements ViewBinding {
  /**
   * The inflated layout's top view, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final AsyncCircularImageView image;

  @NonNull
  public final AsyncCircularImageView secondImage;

  @NonNull
  public final AsyncCircularImageView thirdImage;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final CustomTextView tagTextview;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final ImageView moreMenuButton;

  /**
   * Takes views only after bind has checked each one is non-null; argument order must match the
   * call in bind, since several arguments share a type and a swap would not be caught by the
   * compiler.
   */
  private ComponentAttributionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imageContainer, @NonNull AsyncCircularImageView image, @NonNull AsyncCircularImageView secondImage, @NonNull AsyncCircularImageView thirdImage, @NonNull CustomTextView titleTextview, @NonNull CustomTextView subtitleTextview, @NonNull CustomTextView tagTextview, @NonNull BadgeView badgeView, @NonNull ImageView moreMenuButton) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.image = image;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.titleTextview = titleTextview;
    this.subtitleTextview = subtitleTextview;
    this.tagTextview = tagTextview;
    this.badgeView = badgeView;
    this.moreMenuButton = moreMenuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAttributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false keeps the parent's layout params on the root
    // while leaving attachment to the check below.
    View root = inflater.inflate(R.layout.component_attribution, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAttributionBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declaration order; the first null one breaks out with id naming it, and
    // later views are not looked up.
    missingId: {
      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image;
      AsyncCircularImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.second_image;
      AsyncCircularImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      AsyncCircularImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.tag_textview;
      CustomTextView tagTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagTextview == null) {
        break missingId;
      }

      id = R.id.badge_view;
      BadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.more_menu_button;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      // All nine were found; the cast requires the root to be a LinearLayout.
      return new ComponentAttributionBinding((LinearLayout) rootView, imageContainer, image, secondImage, thirdImage, titleTextview, subtitleTextview, tagTextview, badgeView, moreMenuButton);
    }
    // getResourceName turns the int ID back into its package:type/name form for the message; the
    // exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
