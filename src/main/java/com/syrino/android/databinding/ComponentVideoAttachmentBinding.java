/*
 * Binds the component_video_attachment layout, a FrameLayout root around a single
 * VideoUploadThumbnailView with ID video_upload. bind is the common end point of both inflate
 * overloads. It can also wrap a view inflated elsewhere, as long as that view has this root type
 * and contains that child.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.features.media.views.VideoUploadThumbnailView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentVideoAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoUploadThumbnailView videoUpload;

  private ComponentVideoAttachmentBinding(@NonNull FrameLayout rootView, @NonNull VideoUploadThumbnailView videoUpload) {
    this.rootView = rootView;
    this.videoUpload = videoUpload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, container, true) inflates against container's layout params, then
    // adds the root to container and binds it; with false, the root is bound but left detached.
    View root = inflater.inflate(R.layout.component_video_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentVideoAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_upload;
      // findChildViewById searches beneath the root rather than the root itself, and returns null
      // when no view carries the ID, which leads to the exception below.
      VideoUploadThumbnailView videoUpload = ViewBindings.findChildViewById(rootView, id);
      if (videoUpload == null) {
        break missingId;
      }

      return new ComponentVideoAttachmentBinding((FrameLayout) rootView, videoUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
