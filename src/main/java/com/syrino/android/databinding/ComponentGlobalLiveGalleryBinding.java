/*
 * Binds the global live gallery layout: a FrameLayout root wrapping a nested layout found by
 * R.id.global_live_space_gallery. bind finds that nested root by id and passes it to
 * ComponentRecyclerBinding.bind, so the field is itself a binding rather than a view. Both inflate
 * overloads reach bind.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentGlobalLiveGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the included view, not a View itself; its own views are reached through
   * it.
   */
  @NonNull
  public final ComponentRecyclerBinding globalLiveSpaceGallery;

  private ComponentGlobalLiveGalleryBinding(@NonNull FrameLayout rootView, @NonNull ComponentRecyclerBinding globalLiveSpaceGallery) {
    this.rootView = rootView;
    this.globalLiveSpaceGallery = globalLiveSpaceGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent is used for layout params, and the view is added once below
    // only when asked.
    View root = inflater.inflate(R.layout.component_global_live_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGlobalLiveGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.global_live_space_gallery;
      // Looked up as a plain View because it is only handed on to the nested binding.
      View globalLiveSpaceGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (globalLiveSpaceGalleryView == null) {
        break missingId;
      }
      // Any exception thrown inside ComponentRecyclerBinding.bind propagates unchanged, since it
      // runs after the missing-id check and outside the break path.
      ComponentRecyclerBinding globalLiveSpaceGallery = ComponentRecyclerBinding.bind(globalLiveSpaceGalleryView);

      return new ComponentGlobalLiveGalleryBinding((FrameLayout) rootView, globalLiveSpaceGallery);
    }
    // Only a missing global_live_space_gallery reaches this path; failures inside the nested bind
    // do not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
