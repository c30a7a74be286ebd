/*
 * Binds the camera layout, a LinearLayout root holding a CameraView from the otaliastudios
 * CameraView library and an AvatarCutoutView. The inflate overloads build the layout and pass its
 * root to bind. bind looks up the preview first and the cutout second, and constructs the holder
 * only when both are found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.otaliastudios.cameraview.CameraView;
import com.syrino.android.R;
import com.syrino.android.features.camera.views.AvatarCutoutView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraView cameraPreview;

  @NonNull
  public final AvatarCutoutView avatarCutout;

  private ComponentCameraBinding(@NonNull LinearLayout rootView, @NonNull CameraView cameraPreview, @NonNull AvatarCutoutView avatarCutout) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.avatarCutout = avatarCutout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.component_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCameraBinding bind(@NonNull View rootView) {
    int id;
    // If the preview is missing, the cutout is not looked up and the message names camera_preview.
    missingId: {
      id = R.id.camera_preview;
      CameraView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.avatar_cutout;
      AvatarCutoutView avatarCutout = ViewBindings.findChildViewById(rootView, id);
      if (avatarCutout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ComponentCameraBinding((LinearLayout) rootView, cameraPreview, avatarCutout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
