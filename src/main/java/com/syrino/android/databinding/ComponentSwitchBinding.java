/*
 * Holds the views of the component_switch layout: a LinearLayout root that also serves as
 * switchLayout, a CustomTextView label, a SwitchCompat, a LabelSwitchView and a SpinnerView.
 * inflate creates the tree, and bind resolves the four children in order. It stops at the first
 * one absent with a NullPointerException that names its id. getRoot and switchLayout return the
 * same object, so changes through either affect the same view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.LabelSwitchView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as the root view, because bind assigns it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final LabelSwitchView toggleButton;

  @NonNull
  public final SpinnerView spinner;

  private ComponentSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout switchLayout, @NonNull CustomTextView text, @NonNull SwitchCompat switchButton, @NonNull LabelSwitchView toggleButton, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.switchLayout = switchLayout;
    this.text = text;
    this.switchButton = switchButton;
    this.toggleButton = toggleButton;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it here instead of
    // by the inflater.
    View root = inflater.inflate(R.layout.component_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, since findChildViewById searches only below the root. This
      // cast runs first, so a root that is not a LinearLayout throws ClassCastException before any
      // child lookup.
      LinearLayout switchLayout = (LinearLayout) rootView;

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      LabelSwitchView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // Fourth and last lookup. For example, if toggle_button were missing, the method would
      // already have left the block, and the error would name toggle_button, not spinner.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentSwitchBinding((LinearLayout) rootView, switchLayout, text, switchButton, toggleButton, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
