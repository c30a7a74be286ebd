/*
 * Wraps the component_dropdown layout as final typed fields: a LinearLayout root with hint, header
 * and error CustomTextViews, an ImageView, and two FrameLayouts for selection and background.
 * Callers either inflate through one of two overloads or bind an existing view. Both routes end in
 * bind, which finds the six children by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. All fields are public and final, so they are set once by
 * the constructor and never reassigned.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ComponentDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView dropdownHint;

  @NonNull
  public final FrameLayout dropdownSelection;

  @NonNull
  public final ImageView dropdownIcon;

  @NonNull
  public final CustomTextView dropdownHeader;

  @NonNull
  public final FrameLayout dropdownBackground;

  @NonNull
  public final CustomTextView dropdownError;

  private ComponentDropdownBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView dropdownHint, @NonNull FrameLayout dropdownSelection, @NonNull ImageView dropdownIcon, @NonNull CustomTextView dropdownHeader, @NonNull FrameLayout dropdownBackground, @NonNull CustomTextView dropdownError) {
    this.rootView = rootView;
    this.dropdownHint = dropdownHint;
    this.dropdownSelection = dropdownSelection;
    this.dropdownIcon = dropdownIcon;
    this.dropdownHeader = dropdownHeader;
    this.dropdownBackground = dropdownBackground;
    this.dropdownError = dropdownError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes are not
    // applied as layout params until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_dropdown, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException,
      // since nothing above checks it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself. An ID placed on the root LinearLayout would therefore count as missing.
      id = R.id.dropdown_hint;
      CustomTextView dropdownHint = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHint == null) {
        break missingId;
      }

      id = R.id.dropdown_selection;
      FrameLayout dropdownSelection = ViewBindings.findChildViewById(rootView, id);
      if (dropdownSelection == null) {
        break missingId;
      }

      id = R.id.dropdown_icon;
      ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.dropdown_header;
      CustomTextView dropdownHeader = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHeader == null) {
        break missingId;
      }

      id = R.id.dropdown_background;
      FrameLayout dropdownBackground = ViewBindings.findChildViewById(rootView, id);
      if (dropdownBackground == null) {
        break missingId;
      }

      id = R.id.dropdown_error;
      CustomTextView dropdownError = ViewBindings.findChildViewById(rootView, id);
      if (dropdownError == null) {
        break missingId;
      }

      // Every constructor argument is non-null by this point; only the LinearLayout cast of the
      // root can still fail.
      return new ComponentDropdownBinding((LinearLayout) rootView, dropdownHint, dropdownSelection, dropdownIcon, dropdownHeader, dropdownBackground, dropdownError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException reports a layout that lacks one of the required IDs, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
