/*
 * Gives typed access to the views of the item preview card so callers need not search by ID. Each
 * inflate overload builds the tree from R.layout.component_item_preview_card and hands its root to
 * bind. bind resolves every required child in a fixed order and throws on the first one it cannot
 * find. The checklist row inside the card is exposed as its own nested binding rather than as a
 * raw view.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentItemPreviewCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included checklist row: bind finds the row's root under checkbox_layout and passes
   * it to that binding's own bind, so the row's children are reached through this field.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final ImageView sidebarImageview;

  @NonNull
  public final ImageView itemImageview;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final CustomTextView infoTextview;

  @NonNull
  public final BadgeView infoBadge;

  @NonNull
  public final BadgeView membershipTag;

  @NonNull
  public final BadgeView indicatorBadge;

  private ComponentItemPreviewCardBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull ImageView sidebarImageview, @NonNull ImageView itemImageview, @NonNull CustomTextView titleTextview, @NonNull CustomTextView contentTextview, @NonNull CustomTextView infoTextview, @NonNull BadgeView infoBadge, @NonNull BadgeView membershipTag, @NonNull BadgeView indicatorBadge) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.sidebarImageview = sidebarImageview;
    this.itemImageview = itemImageview;
    this.titleTextview = titleTextview;
    this.contentTextview = contentTextview;
    this.infoTextview = infoTextview;
    this.infoBadge = infoBadge;
    this.membershipTag = membershipTag;
    this.indicatorBadge = indicatorBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters while the call
    // still returns the card's root instead of the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.component_item_preview_card, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentItemPreviewCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the single throw below; because id is
    // set just before each lookup, it always holds the ID that was not found.
    missingId: {
      id = R.id.checkbox_layout;
      View checkboxLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayoutView == null) {
        break missingId;
      }
      ComponentChecklistItemBinding checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayoutView);

      id = R.id.sidebar_imageview;
      ImageView sidebarImageview = ViewBindings.findChildViewById(rootView, id);
      if (sidebarImageview == null) {
        break missingId;
      }

      id = R.id.item_imageview;
      ImageView itemImageview = ViewBindings.findChildViewById(rootView, id);
      if (itemImageview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.info_textview;
      CustomTextView infoTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoTextview == null) {
        break missingId;
      }

      id = R.id.info_badge;
      BadgeView infoBadge = ViewBindings.findChildViewById(rootView, id);
      if (infoBadge == null) {
        break missingId;
      }

      id = R.id.membership_tag;
      BadgeView membershipTag = ViewBindings.findChildViewById(rootView, id);
      if (membershipTag == null) {
        break missingId;
      }

      id = R.id.indicator_badge;
      BadgeView indicatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBadge == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so every field of the new binding is
      // non-null; the cast requires the layout's root to be a LinearLayout.
      return new ComponentItemPreviewCardBinding((LinearLayout) rootView, checkboxLayout, sidebarImageview, itemImageview, titleTextview, contentTextview, infoTextview, infoBadge, membershipTag, indicatorBadge);
    }
    // Example: if membership_tag is absent, the first seven lookups pass and id stays
    // R.id.membership_tag. The message then ends with that ID's full resource name in
    // package:type/entry form, and later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
