/*
 * Wraps the component_post_preview_card layout: a LinearLayout root with an image area and a text
 * area, each exposed both as a container and through the views inside it. Both inflate overloads
 * call bind. bind looks up seven children by id and builds the binding only if none is missing, so
 * every public field is set once and is never null.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPostPreviewCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomTextView contentText;

  @NonNull
  public final ImageView statusIcon;

  private ComponentPostPreviewCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imageLayout, @NonNull ImageView image, @NonNull ImageView playButton, @NonNull LinearLayout textLayout, @NonNull CustomTextView titleText, @NonNull CustomTextView contentText, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.image = image;
    this.playButton = playButton;
    this.textLayout = textLayout;
    this.titleText = titleText;
    this.contentText = contentText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and does not attach, so placement and
    // layout params are left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use it for layout params. The
    // attaching happens in the next step, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.component_post_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostPreviewCardBinding bind(@NonNull View rootView) {
    int id;
    // Seven sequential lookups share one error exit. The first null leaves id at that resource,
    // and the later lookups are skipped. For example, if play_button is absent, image_layout and
    // image are found, and the exception names play_button.
    missingId: {
      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The view with id image is resolved from the root like every other child, not from within
      // imageLayout, so the field does not depend on which container holds it.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      CustomTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed. The cast requires a LinearLayout root.
      return new ComponentPostPreviewCardBinding((LinearLayout) rootView, imageLayout, image, playButton, textLayout, titleText, contentText, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
