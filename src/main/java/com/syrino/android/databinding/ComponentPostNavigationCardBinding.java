/*
 * Gives typed access to the component_post_navigation_card layout under a LinearLayout root,
 * including container layouts as well as the image, spinner and text views inside them. inflate
 * creates the tree and passes it to bind. bind resolves ten children by id in a fixed order before
 * calling the private constructor, which only stores them. Every field is final and non-null, so a
 * binding either holds the complete card or does not exist.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPostNavigationCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final ImageView messageIconImageview;

  @NonNull
  public final CustomTextView messageLabel;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CustomTextView nextLabel;

  @NonNull
  public final CustomTextView postTitle;

  @NonNull
  public final CustomTextView subtitle;

  /**
   * Private, so the only way to build an instance is through bind, which checks each reference
   * before passing it in.
   */
  private ComponentPostNavigationCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout messageLayout, @NonNull ImageView messageIconImageview, @NonNull CustomTextView messageLabel, @NonNull FrameLayout iconLayout, @NonNull ImageView rightIconImageview, @NonNull SpinnerView spinner, @NonNull LinearLayout textLayout, @NonNull CustomTextView nextLabel, @NonNull CustomTextView postTitle, @NonNull CustomTextView subtitle) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.messageIconImageview = messageIconImageview;
    this.messageLabel = messageLabel;
    this.iconLayout = iconLayout;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.textLayout = textLayout;
    this.nextLabel = nextLabel;
    this.postTitle = postTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. Attaching is done by the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_post_navigation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostNavigationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Containers and the views inside them are each found from the root, not from their own
      // container. Every lookup is therefore independent of nesting, and the first null breaks to
      // the error path. For example, if spinner is missing, the six earlier lookups succeed, id is
      // left at spinner, and text_layout, next_label, post_title and subtitle are never searched.
      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.message_icon_imageview;
      ImageView messageIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (messageIconImageview == null) {
        break missingId;
      }

      id = R.id.message_label;
      CustomTextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.next_label;
      CustomTextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      id = R.id.post_title;
      CustomTextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only once all ten lookups succeed. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new ComponentPostNavigationCardBinding((LinearLayout) rootView, messageLayout, messageIconImageview, messageLabel, iconLayout, rightIconImageview, spinner, textLayout, nextLabel, postTitle, subtitle);
    }
    // getResourceName converts the id that failed into its package:type/name form, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
