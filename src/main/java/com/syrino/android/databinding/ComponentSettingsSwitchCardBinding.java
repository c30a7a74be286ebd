/*
 * Binds the component_settings_switch_card layout, an icon, a title, a description and a
 * SwitchCompat under a LinearLayout root. inflate and bind work as in the other bindings:
 * inflation produces the root, and bind then resolves and null-checks each child before
 * constructing the object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ComponentSettingsSwitchCardBinding implements ViewBinding {
  /**
   * The inflated root, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView description;

  /**
   * Typed as SwitchCompat, so the view found under switch_button must be that class or a subclass,
   * or the assignment in bind throws.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private ComponentSettingsSwitchCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull CustomTextView title, @NonNull CustomTextView description, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; with attachToRoot false, inflate returns the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.component_settings_switch_card, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsSwitchCardBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in the order icon, title, description, switch_button. The first one that is not
    // found breaks out with its id, and the rest are skipped.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new ComponentSettingsSwitchCardBinding((LinearLayout) rootView, icon, title, description, switchButton);
    }
    // Reports the missing view by its resource name, taken from the id of the step that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
