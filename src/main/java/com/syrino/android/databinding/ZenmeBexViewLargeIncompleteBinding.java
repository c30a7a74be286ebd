/*
 * Binds the zenme_bex_view_large_incomplete layout, a LinearLayout root holding an icon, a title,
 * a subtitle and primary and secondary buttons, to typed fields. inflate builds the view tree from
 * the layout and hands it to bind. bind finds the five children by id in a fixed order and, at the
 * first one missing, throws a NullPointerException with its resource name. Only when all are found
 * does it call the private constructor, so every field of a returned binding is non-null.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ZenmeBexViewLargeIncompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView largeBuilderIcon;

  @NonNull
  public final CustomTextView largeBuilderTitle;

  @NonNull
  public final CustomTextView largeBuilderSubtitle;

  @NonNull
  public final ButtonView largeBuilderPrimaryButton;

  @NonNull
  public final ButtonView largeBuilderSecondaryButton;

  private ZenmeBexViewLargeIncompleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView largeBuilderIcon, @NonNull CustomTextView largeBuilderTitle, @NonNull CustomTextView largeBuilderSubtitle, @NonNull ButtonView largeBuilderPrimaryButton, @NonNull ButtonView largeBuilderSecondaryButton) {
    this.rootView = rootView;
    this.largeBuilderIcon = largeBuilderIcon;
    this.largeBuilderTitle = largeBuilderTitle;
    this.largeBuilderSubtitle = largeBuilderSubtitle;
    this.largeBuilderPrimaryButton = largeBuilderPrimaryButton;
    this.largeBuilderSecondaryButton = largeBuilderSecondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenmeBexViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenmeBexViewLargeIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as this layout's own root; a given parent only lends layout params.
    // When attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.zenme_bex_view_large_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenmeBexViewLargeIncompleteBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a null result breaks out with id naming that view.
    // With both buttons missing, only large_builder_primary_button is reported.
    missingId: {
      id = R.id.large_builder_icon;
      ImageView largeBuilderIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderIcon == null) {
        break missingId;
      }

      id = R.id.large_builder_title;
      CustomTextView largeBuilderTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderTitle == null) {
        break missingId;
      }

      id = R.id.large_builder_subtitle;
      CustomTextView largeBuilderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderSubtitle == null) {
        break missingId;
      }

      id = R.id.large_builder_primary_button;
      // A view with this id but of another class fails with ClassCastException on this assignment,
      // not with the missing-view exception.
      ButtonView largeBuilderPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderPrimaryButton == null) {
        break missingId;
      }

      id = R.id.large_builder_secondary_button;
      ButtonView largeBuilderSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (largeBuilderSecondaryButton == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type throws ClassCastException here.
      return new ZenmeBexViewLargeIncompleteBinding((LinearLayout) rootView, largeBuilderIcon, largeBuilderTitle, largeBuilderSubtitle, largeBuilderPrimaryButton, largeBuilderSecondaryButton);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
