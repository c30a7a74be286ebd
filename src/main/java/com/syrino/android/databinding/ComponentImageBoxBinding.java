/*
 * Binds the image box layout: a FrameLayout root holding two ImageView children, image and
 * playIcon. Callers inflate it through either overload or pass an existing root to bind. bind
 * looks up image first and play_icon second, and builds the binding only when both exist. A
 * missing one ends the lookups and is reported by resource name in a NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentImageBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same type as image, so only the id lookup in bind distinguishes the two fields.
   */
  @NonNull
  public final ImageView playIcon;

  private ComponentImageBoxBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.image = image;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentImageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_image_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentImageBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only after image was found, so a failure here reports play_icon.
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is another type.
      return new ComponentImageBoxBinding((FrameLayout) rootView, image, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
