/*
 * Binds the action card component to typed fields: a LinearLayout root with an image and an emoji
 * text, a title and a subtitle, a button made of a layout, an image and a text, a spinner, and a
 * plain View with the id line. Views come either from inflating the card layout or from a view
 * passed to bind. Both paths reach bind, which finds nine children in order and throws, naming the
 * first one that is missing. Every field is final and non-null, so code that uses a binding needs
 * no null checks on its views.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentActionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final CustomTextView actionEmoji;

  @NonNull
  public final CustomTextView actionTitle;

  @NonNull
  public final CustomTextView actionSubtitle;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final CustomTextView buttonText;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final View line;

  private ComponentActionCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionImage, @NonNull CustomTextView actionEmoji, @NonNull CustomTextView actionTitle, @NonNull CustomTextView actionSubtitle, @NonNull LinearLayout buttonLayout, @NonNull ImageView buttonImage, @NonNull CustomTextView buttonText, @NonNull SpinnerView spinner, @NonNull View line) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.actionEmoji = actionEmoji;
    this.actionTitle = actionTitle;
    this.actionSubtitle = actionSubtitle;
    this.buttonLayout = buttonLayout;
    this.buttonImage = buttonImage;
    this.buttonText = buttonText;
    this.spinner = spinner;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_action_card, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // naming the view that was missing.
    missingId: {
      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_emoji;
      CustomTextView actionEmoji = ViewBindings.findChildViewById(rootView, id);
      if (actionEmoji == null) {
        break missingId;
      }

      id = R.id.action_title;
      CustomTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.action_subtitle;
      CustomTextView actionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionSubtitle == null) {
        break missingId;
      }

      id = R.id.button_layout;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment; a
      // view of another type with this id fails with a ClassCastException rather than returning
      // null.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_text;
      CustomTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.line;
      // line is kept as a plain View, so a view of any type with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups succeed; the root must be a LinearLayout
      // or the cast fails.
      return new ComponentActionCardBinding((LinearLayout) rootView, actionImage, actionEmoji, actionTitle, actionSubtitle, buttonLayout, buttonImage, buttonText, spinner, line);
    }
    // getResourceName gives the id's package:type/name form, so the exception names the missing
    // child in a readable way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
