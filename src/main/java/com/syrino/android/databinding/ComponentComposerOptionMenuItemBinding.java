/*
 * Binds R.layout.component_composer_option_menu_item against a required parent. inflate puts the
 * layout's content straight into parent and then binds parent itself, so the binding's root is
 * that parent. Its three children, two ImageViews and a CustomTextView, are searched for under it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentComposerOptionMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final CustomTextView itemText;

  @NonNull
  public final ImageView rightIcon;

  private ComponentComposerOptionMenuItemBinding(@NonNull View rootView, @NonNull ImageView leftIcon, @NonNull CustomTextView itemText, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.itemText = itemText;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerOptionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit check makes a null
    // parent fail here, with the message parent, instead of later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null. Its return value is
    // unused because bind is given parent directly.
    inflater.inflate(R.layout.component_composer_option_menu_item, parent);
    // If parent already holds views with these ids, for instance from an earlier call, the lookups
    // may return those instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static ComponentComposerOptionMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.item_text;
      CustomTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ComponentComposerOptionMenuItemBinding((View) rootView, leftIcon, itemText, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
