/*
 * Binds the event list card layout, a LinearLayout root with ten required children: two images,
 * two BadgeViews, three CustomTextViews and three more icons. The inflate overloads both reach
 * bind, which checks the children one at a time in a fixed order and builds the binding only when
 * all ten resolve. If any one is missing, the first absent id in that order is named in a
 * NullPointerException. Callers then set text, badges and icons through the public final fields.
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

/**
 * Each public field refers to a child found by id in bind; rootView is exposed only through
 * getRoot.
 */
public final class ComponentEventListCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final BadgeView statusBadge;

  @NonNull
  public final BadgeView spaceBadge;

  @NonNull
  public final CustomTextView dateTextview;

  @NonNull
  public final ImageView repeatingEventIcon;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final ImageView eventTypeIcon;

  @NonNull
  public final CustomTextView eventTypeText;

  @NonNull
  public final ImageView moreMenuIcon;

  /**
   * Parameter order matches the order in which bind resolves the views, so adding a child means
   * changing both places.
   */
  private ComponentEventListCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull ImageView imageIcon, @NonNull BadgeView statusBadge, @NonNull BadgeView spaceBadge, @NonNull CustomTextView dateTextview, @NonNull ImageView repeatingEventIcon, @NonNull CustomTextView titleTextview, @NonNull ImageView eventTypeIcon, @NonNull CustomTextView eventTypeText, @NonNull ImageView moreMenuIcon) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageIcon = imageIcon;
    this.statusBadge = statusBadge;
    this.spaceBadge = spaceBadge;
    this.dateTextview = dateTextview;
    this.repeatingEventIcon = repeatingEventIcon;
    this.titleTextview = titleTextview;
    this.eventTypeIcon = eventTypeIcon;
    this.eventTypeText = eventTypeText;
    this.moreMenuIcon = moreMenuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the optional addView below is the only place the card joins
    // parent.
    View root = inflater.inflate(R.layout.component_event_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventListCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if both
    // status_badge and title_textview are absent, the loop breaks at status_badge, the third
    // lookup, and only that name reaches the message.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.status_badge;
      BadgeView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.space_badge;
      BadgeView spaceBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceBadge == null) {
        break missingId;
      }

      id = R.id.date_textview;
      CustomTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      // The ids are separate resources, but findChildViewById returns the first match under the
      // root, so a layout that reuses an id would bind the same view twice.
      id = R.id.repeating_event_icon;
      ImageView repeatingEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatingEventIcon == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.event_type_icon;
      ImageView eventTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeIcon == null) {
        break missingId;
      }

      id = R.id.event_type_text;
      CustomTextView eventTypeText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeText == null) {
        break missingId;
      }

      id = R.id.more_menu_icon;
      ImageView moreMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten children are found.
      return new ComponentEventListCardBinding((LinearLayout) rootView, imageView, imageIcon, statusBadge, spaceBadge, dateTextview, repeatingEventIcon, titleTextview, eventTypeIcon, eventTypeText, moreMenuIcon);
    }
    // id still holds the last assigned value, which is the one whose lookup broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
