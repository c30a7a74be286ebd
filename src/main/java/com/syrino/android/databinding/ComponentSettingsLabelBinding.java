/*
 * Binds the component_settings_label layout, a row of left icon, title, label and right icon
 * inside a LinearLayout. It can be built from a fresh inflate or from an existing root passed to
 * bind. All four children are required, and the first absent one ends binding with a
 * NullPointerException naming it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSettingsLabelBinding implements ViewBinding {
  /**
   * The cast in bind sets this root's type; a root that is not a LinearLayout cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView leftIcon;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView label;

  @NonNull
  public final IconView rightIcon;

  /**
   * Only bind calls this constructor, after its checks, so all five references are non-null here.
   */
  private ComponentSettingsLabelBinding(@NonNull LinearLayout rootView, @NonNull IconView leftIcon, @NonNull CustomTextView title, @NonNull CustomTextView label, @NonNull IconView rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.title = title;
    this.label = label;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSettingsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSettingsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.component_settings_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSettingsLabelBinding bind(@NonNull View rootView) {
    int id;
    // Checked order is left_icon, title, label, right_icon. On failure, id holds the first missing
    // one, so a layout lacking both title and right_icon reports title.
    missingId: {
      id = R.id.left_icon;
      IconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The title id may also be used by other layouts; the lookup runs only on this rootView, so
      // a match from another layout is never found.
      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      CustomTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.right_icon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ComponentSettingsLabelBinding((LinearLayout) rootView, leftIcon, title, label, rightIcon);
    }
    // Builds the message from the resource name, so a missing view is reported by name rather than
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
