/*
 * Binds the mini event card layout: a LinearLayout root holding a nested checklist item, an inner
 * event card LinearLayout, a DordaDorView and two CustomTextViews for the date and title. bind
 * looks each child up by id in order; the view found under checkbox_layout is passed on to
 * ComponentChecklistItemBinding.bind, so that layout's own children are reached through
 * checkboxLayout rather than through a plain view field.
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
import com.syrino.android.ui.views.DordaDorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentMiniEventCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, built from the child found under checkbox_layout.
   */
  @NonNull
  public final ComponentChecklistItemBinding checkboxLayout;

  @NonNull
  public final LinearLayout eventCard;

  @NonNull
  public final DordaDorView dordaDor;

  @NonNull
  public final CustomTextView eventDate;

  @NonNull
  public final CustomTextView eventTitle;

  private ComponentMiniEventCardBinding(@NonNull LinearLayout rootView, @NonNull ComponentChecklistItemBinding checkboxLayout, @NonNull LinearLayout eventCard, @NonNull DordaDorView dordaDor, @NonNull CustomTextView eventDate, @NonNull CustomTextView eventTitle) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.eventCard = eventCard;
    this.dordaDor = dordaDor;
    this.eventDate = eventDate;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMiniEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent by hand, so a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.component_mini_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMiniEventCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The nested bind runs right after this null check and before event_card is looked up, so
      // anything it throws leaves this method uncaught ahead of any later missing id.
      id = R.id.checkbox_layout;
      View checkboxLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayoutView == null) {
        break missingId;
      }
      ComponentChecklistItemBinding checkboxLayout = ComponentChecklistItemBinding.bind(checkboxLayoutView);

      id = R.id.event_card;
      LinearLayout eventCard = ViewBindings.findChildViewById(rootView, id);
      if (eventCard == null) {
        break missingId;
      }

      id = R.id.dorda_dor;
      DordaDorView dordaDor = ViewBindings.findChildViewById(rootView, id);
      if (dordaDor == null) {
        break missingId;
      }

      id = R.id.event_date;
      CustomTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_title;
      CustomTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // Reached only when the nested bind and all four view lookups succeeded; the root must be a
      // LinearLayout or the cast throws.
      return new ComponentMiniEventCardBinding((LinearLayout) rootView, checkboxLayout, eventCard, dordaDor, eventDate, eventTitle);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
