/*
 * Binds the component_post_checklist layout, a LinearLayout root with a ThumbnailView, two
 * CustomTextViews and a nested checklist item. bind finds the plain children by id and then hands
 * the checkbox_layout subtree to ComponentChecklistItemBinding.bind, which yields a nested binding
 * stored as checkboxLayout. inflate creates the tree and delegates to bind, so both ways of
 * obtaining an instance go through the same checks.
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
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPostChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThumbnailView itemImage;

  @NonNull
  public final CustomTextView itemTitle;

  @NonNull
  public final CustomTextView itemDescription;

  /**
   * Unlike the other fields, this holds a binding for a subtree rather than a view. The subtree's
   * own children are reached through this binding's fields.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  private ComponentPostChecklistBinding(@NonNull LinearLayout rootView, @NonNull ThumbnailView itemImage, @NonNull CustomTextView itemTitle, @NonNull CustomTextView itemDescription, @NonNull ComponentChecklistItemBinding checkboxLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.itemDescription = itemDescription;
    this.checkboxLayout = checkboxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPostChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_post_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPostChecklistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_image;
      ThumbnailView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      CustomTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_description;
      CustomTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // checkbox_layout is fetched as a plain View because it only serves as the root handed to
      // the nested binding. The null check here covers only that root's presence.
      id = R.id.checkbox_layout;
      View checkboxLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayoutView == null) {
        break missingId;
      }
      // Any exception thrown inside ComponentChecklistItemBinding.bind is not caught here, so it
      // reaches the caller instead of the missing-id message below.
      ComponentChecklistItemBinding checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayoutView);

      return new ComponentPostChecklistBinding((LinearLayout) rootView, itemImage, itemTitle, itemDescription, checkboxLayout);
    }
    // Reached when one of the four lookups above returns null. id then holds that lookup's
    // resource, and its name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
