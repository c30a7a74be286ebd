/*
 * Provides typed access to the component_stacked_avatar layout: a FrameLayout root holding one
 * StackedAvatarView with id stacked_avatar_view. inflate builds the tree, and bind finds the child
 * below the root. bind returns the holder, or throws NullPointerException with the missing id's
 * resource name.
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
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentStackedAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StackedAvatarView stackedAvatarView;

  private ComponentStackedAvatarBinding(@NonNull FrameLayout rootView, @NonNull StackedAvatarView stackedAvatarView) {
    this.rootView = rootView;
    this.stackedAvatarView = stackedAvatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStackedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. When attachToParent is true, the root is added to
    // parent right after, so parent must then be non-null.
    View root = inflater.inflate(R.layout.component_stacked_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStackedAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stacked_avatar_view;
      StackedAvatarView stackedAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (stackedAvatarView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. This cast is the only check of that, and it runs after the
      // child lookup.
      return new ComponentStackedAvatarBinding((FrameLayout) rootView, stackedAvatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
