/*
 * Gives typed access to the five named children of the link row, whose root is a ConstraintLayout.
 * These include an AsyncCircularImageView and a SpinnerView from the app's own view package.
 * inflate builds R.layout.component_link, and bind resolves the children in declaration order,
 * throwing a NullPointerException that names the first ID it cannot find, so no binding is
 * returned with a missing field.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AsyncCircularImageView leftImage;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final SpinnerView spinner;

  /**
   * Stores the views exactly as found; the binding holds references only and changes nothing in
   * the tree.
   */
  private ComponentLinkBinding(@NonNull ConstraintLayout rootView, @NonNull AsyncCircularImageView leftImage, @NonNull CustomTextView titleText, @NonNull CustomTextView subtitleText, @NonNull ImageView rightIcon, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rightIcon = rightIcon;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrowing the View that ViewBinding declares, so callers can use
    // its layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_link, parent, false);
    // If attachToParent is true, parent must not be null; the root is added as the last child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so the order of these blocks decides which ID is reported
    // when several are missing.
    missingId: {
      id = R.id.left_image;
      AsyncCircularImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all five
      // lookups already succeeded.
      return new ComponentLinkBinding((ConstraintLayout) rootView, leftImage, titleText, subtitleText, rightIcon, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
