/*
 * Binds the component_settings_switch layout, a row with a title, a switch and a description plus
 * a divider, all inside a LinearLayout. inflate creates the views and passes the root to bind.
 * bind finds each of the five children by id and constructs the binding only when none is null.
 * Callers then read the switch state and set texts through the public fields.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSettingsSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child of the root, separate from rootView and found by its own id.
   */
  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final CustomTextView description;

  /**
   * Declared as a plain View, so the divider may be of any view class in the layout.
   */
  @NonNull
  public final View divider;

  /**
   * Argument order matches the lookup order in bind: switch_layout, title, switch_button,
   * description, divider.
   */
  private ComponentSettingsSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout switchLayout, @NonNull CustomTextView title, @NonNull SwitchCompat switchButton, @NonNull CustomTextView description, @NonNull View divider) {
    this.rootView = rootView;
    this.switchLayout = switchLayout;
    this.title = title;
    this.switchButton = switchButton;
    this.description = description;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params without attaching it. The attach step is
    // done manually so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.component_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsSwitchBinding bind(@NonNull View rootView) {
    int id;
    // The label scopes the lookups. A null result breaks to the throw below while id still names
    // that view, so only the first missing one is reported.
    missingId: {
      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.switch_button;
      // A view found under switch_button that is not a SwitchCompat fails here with a
      // ClassCastException instead of reaching the null check.
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ComponentSettingsSwitchBinding((LinearLayout) rootView, switchLayout, title, switchButton, description, divider);
    }
    // The message uses the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
