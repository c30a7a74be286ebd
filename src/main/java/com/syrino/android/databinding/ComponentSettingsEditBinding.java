/*
 * Binds the component_settings_edit layout, which has a title row with a toggle icon and an editor
 * section holding a divider, an input field, cancel and save icons and a progress spinner. Callers
 * obtain an instance through inflate or bind and then drive these eight views through its fields.
 * bind requires every one of them, so an instance has no null field. The root stays reachable
 * through getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSettingsEditBinding implements ViewBinding {
  /**
   * Root as a LinearLayout; the cast in bind enforces this class for whatever view is passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final IconView toggleIcon;

  /**
   * Typed only as View, so the lookup accepts a view of any class under editor_divider.
   */
  @NonNull
  public final View editorDivider;

  /**
   * A LinearLayout nested inside the root; it is found by id like the other children, not taken
   * from the root.
   */
  @NonNull
  public final LinearLayout editorLayout;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final IconView iconCancel;

  @NonNull
  public final IconView iconSave;

  @NonNull
  public final ProgressBar spinner;

  /**
   * Field order follows the lookup order in bind, which is the argument order here.
   */
  private ComponentSettingsEditBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView title, @NonNull IconView toggleIcon, @NonNull View editorDivider, @NonNull LinearLayout editorLayout, @NonNull CustomEditText inputEdit, @NonNull IconView iconCancel, @NonNull IconView iconSave, @NonNull ProgressBar spinner) {
    this.rootView = rootView;
    this.title = title;
    this.toggleIcon = toggleIcon;
    this.editorDivider = editorDivider;
    this.editorLayout = editorLayout;
    this.inputEdit = inputEdit;
    this.iconCancel = iconCancel;
    this.iconSave = iconSave;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment is deferred so that inflate returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.component_settings_edit, parent, false);
    // A true flag with a null parent fails at addView, so callers attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsEditBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order title, toggle_icon, editor_divider, editor_layout,
    // input_edit, icon_cancel, icon_save, spinner. The first null result breaks out with id still
    // set to that view's id, and later views are not searched.
    missingId: {
      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      IconView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.editor_divider;
      View editorDivider = ViewBindings.findChildViewById(rootView, id);
      if (editorDivider == null) {
        break missingId;
      }

      id = R.id.editor_layout;
      LinearLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.input_edit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      IconView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_save;
      IconView iconSave = ViewBindings.findChildViewById(rootView, id);
      if (iconSave == null) {
        break missingId;
      }

      id = R.id.spinner;
      // spinner is the last check, so it is reported only when all seven views before it were
      // found.
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ComponentSettingsEditBinding((LinearLayout) rootView, title, toggleIcon, editorDivider, editorLayout, inputEdit, iconCancel, iconSave, spinner);
    }
    // Converts the failing id into its resource name so the NullPointerException names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
