/*
 * Binds the search bar layout, which holds a back icon, a field container, a search icon, a text
 * input and a clear icon under a LinearLayout root. inflate creates the tree and bind resolves
 * each child by ID, throwing when one is missing. Several fields are named differently from their
 * IDs, so the field for a given ID cannot be found by matching names.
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
import com.syrino.android.ui.views.CustomEditText;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the search_back_arrow ID, not by a matching name.
   */
  @NonNull
  public final ImageView iconBack;

  /**
   * Looked up by the search_field_container ID.
   */
  @NonNull
  public final LinearLayout fieldContainer;

  /**
   * Looked up by the search_icon ID.
   */
  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final CustomEditText fieldInput;

  /**
   * Looked up by the search_clear ID.
   */
  @NonNull
  public final ImageView iconClear;

  private ComponentSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconBack, @NonNull LinearLayout fieldContainer, @NonNull ImageView iconSearch, @NonNull CustomEditText fieldInput, @NonNull ImageView iconClear) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.fieldContainer = fieldContainer;
    this.iconSearch = iconSearch;
    this.fieldInput = fieldInput;
    this.iconClear = iconClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a caller that passes attachToParent true must also
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.component_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_back_arrow;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.search_field_container;
      LinearLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      // The input is the only child typed as CustomEditText. A view of another class under
      // field_input would fail the assignment with ClassCastException.
      id = R.id.field_input;
      CustomEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView iconClear = ViewBindings.findChildViewById(rootView, id);
      if (iconClear == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a missing child is reported before a wrong
      // root type.
      return new ComponentSearchBarBinding((LinearLayout) rootView, iconBack, fieldContainer, iconSearch, fieldInput, iconClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
