/*
 * Binds the checkbox component layout: a LinearLayout root with a checkbox icon, main text,
 * description text and tooltip icon. bind resolves the four views in that order and throws a
 * NullPointerException carrying the resource name of the first one not found, so every public
 * field is non-null once a binding exists. Both inflate overloads end in bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkboxIcon;

  @NonNull
  public final CustomTextView checkboxText;

  @NonNull
  public final CustomTextView checkboxDescription;

  @NonNull
  public final ImageView tooltipIcon;

  private ComponentCheckboxBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkboxIcon, @NonNull CustomTextView checkboxText, @NonNull CustomTextView checkboxDescription, @NonNull ImageView tooltipIcon) {
    this.rootView = rootView;
    this.checkboxIcon = checkboxIcon;
    this.checkboxText = checkboxText;
    this.checkboxDescription = checkboxDescription;
    this.tooltipIcon = tooltipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params even without attaching; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error message: with both checkbox_description and tooltip_icon
    // absent, the break after checkbox_description fires first and only that id is reported.
    missingId: {
      id = R.id.checkbox_icon;
      // The generic lookup is cast to the variable's type, so a view of a different type under
      // this id throws ClassCastException rather than yielding null.
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      CustomTextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.checkbox_description;
      CustomTextView checkboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_icon;
      ImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new ComponentCheckboxBinding((LinearLayout) rootView, checkboxIcon, checkboxText, checkboxDescription, tooltipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
