/*
 * Binds the checklist item layout, holding its FrameLayout root and a platform CheckBox found by
 * id. bind throws a NullPointerException naming checkbox when the lookup fails.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentChecklistItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A standard CheckBox, so checked state is read and set through the usual CompoundButton
   * methods.
   */
  @NonNull
  public final CheckBox checkbox;

  private ComponentChecklistItemBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentChecklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; the explicit attachment below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_checklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentChecklistItemBinding bind(@NonNull View rootView) {
    int id;
    // Single required child, so any break here reports R.id.checkbox.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ComponentChecklistItemBinding((FrameLayout) rootView, checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
