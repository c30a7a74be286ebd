/*
 * Inflates the sticky_toast_layout contents directly into a caller-supplied parent and exposes its
 * right icon, spinner and title views. Unlike a detached inflate, here the parent itself becomes
 * the binding root. inflate attaches the layout to parent and then binds parent, so getRoot
 * returns that ViewGroup and the lookups search everything beneath it. bind throws a
 * NullPointerException naming the first of the three ids it cannot find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class StickyToastLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View and never cast, because it is whatever view bind received. When built
   * through inflate, that is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rightIconImageView;

  @NonNull
  public final SpinnerView spinnerView;

  @NonNull
  public final CustomTextView titleTextView;

  private StickyToastLayoutBinding(@NonNull View rootView, @NonNull ImageView rightIconImageView, @NonNull SpinnerView spinnerView, @NonNull CustomTextView titleTextView) {
    this.rootView = rootView;
    this.rightIconImageView = rightIconImageView;
    this.spinnerView = spinnerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyToastLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is mandatory since the layout is always attached to it; this overload has no
    // detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so they are in place before bind
    // searches parent.
    inflater.inflate(R.layout.sticky_toast_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static StickyToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a view is missing the break leaves its id here
    // for the message.
    missingId: {
      id = R.id.right_icon_image_view;
      ImageView rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }

      id = R.id.spinner_view;
      SpinnerView spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      CustomTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // No cast on the root, so any View type that contains the three children is accepted.
      return new StickyToastLayoutBinding(rootView, rightIconImageView, spinnerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
