/*
 * Holds the camera preview layout's root plus its picture image and avatar cutout view, each found
 * once by id. bind checks picture first, then avatar_cutout, and throws with the resource name of
 * whichever is absent first.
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
import com.syrino.android.features.camera.views.AvatarCutoutView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCameraPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final AvatarCutoutView avatarCutout;

  private ComponentCameraPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView picture, @NonNull AvatarCutoutView avatarCutout) {
    this.rootView = rootView;
    this.picture = picture;
    this.avatarCutout = avatarCutout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching happens in the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break here leaves id on the lookup that failed, so the exception below reports that one
    // resource name.
    missingId: {
      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.avatar_cutout;
      AvatarCutoutView avatarCutout = ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ComponentCameraPreviewBinding((FrameLayout) rootView, picture, avatarCutout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
