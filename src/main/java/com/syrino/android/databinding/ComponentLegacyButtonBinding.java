/*
 * Wraps the legacy button layout, whose root view is itself the ButtonView, so no child lookups
 * are needed; inflate builds the layout and bind simply casts the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ComponentLegacyButtonBinding implements ViewBinding {
  @NonNull
  private final ButtonView rootView;

  @NonNull
  public final ButtonView button;

  private ComponentLegacyButtonBinding(@NonNull ButtonView rootView, @NonNull ButtonView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public ButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLegacyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLegacyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_legacy_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLegacyButtonBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming the parameter, since casting null succeeds in Java
    // and would otherwise store null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields end up referring to the same object; a root of any other type throws
    // ClassCastException here.
    ButtonView button = (ButtonView) rootView;
    return new ComponentLegacyButtonBinding((ButtonView) rootView, button);
  }
}
