/*
 * Holds the views of the component_suggestion_checklist layout: a LinearLayout root with an
 * AvatarView, a CustomTextView title, and an included checklist item wrapped in a nested
 * ComponentChecklistItemBinding. inflate creates the tree, and bind resolves the children in
 * order. bind turns the included view into its nested binding before building the holder. A
 * missing avatar, title or include root ends in a NullPointerException naming its id.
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
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSuggestionChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView spaceImage;

  @NonNull
  public final CustomTextView suggestionTitle;

  /**
   * Nested binding for the included layout, so its views are reached through this field rather
   * than as direct fields here.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  private ComponentSuggestionChecklistBinding(@NonNull LinearLayout rootView, @NonNull AvatarView spaceImage, @NonNull CustomTextView suggestionTitle, @NonNull ComponentChecklistItemBinding checkboxLayout) {
    this.rootView = rootView;
    this.spaceImage = spaceImage;
    this.suggestionTitle = suggestionTitle;
    this.checkboxLayout = checkboxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_suggestion_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSuggestionChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space_image;
      AvatarView spaceImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceImage == null) {
        break missingId;
      }

      id = R.id.suggestion_title;
      CustomTextView suggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTitle == null) {
        break missingId;
      }

      id = R.id.checkbox_layout;
      // Only the include's root is looked up here, as a plain View. Its inner views are resolved
      // by the nested bind call below.
      View checkboxLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayoutView == null) {
        break missingId;
      }
      // If the nested bind throws, the exception is not caught here and passes straight to the
      // caller. The missing-id path below covers only the three lookups in this method.
      ComponentChecklistItemBinding checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayoutView);

      return new ComponentSuggestionChecklistBinding((LinearLayout) rootView, spaceImage, suggestionTitle, checkboxLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
