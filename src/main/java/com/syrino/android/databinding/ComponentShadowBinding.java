/*
 * Binds the component_shadow layout, a FrameLayout root holding one view with the id shadow.
 * inflate passes the new root to bind, which requires that child and otherwise throws with its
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentShadowBinding implements ViewBinding {
  /**
   * Unlike most of these bindings, the root here is a FrameLayout, so bind rejects a root of
   * another class with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under the shadow id is accepted.
   */
  @NonNull
  public final View shadow;

  private ComponentShadowBinding(@NonNull FrameLayout rootView, @NonNull View shadow) {
    this.rootView = rootView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching, so bind receives the FrameLayout and not the parent.
    View root = inflater.inflate(R.layout.component_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentShadowBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup is made, so a failure here always reports the shadow id.
    missingId: {
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ComponentShadowBinding((FrameLayout) rootView, shadow);
    }
    // The message names the shadow id through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
