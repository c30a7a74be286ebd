/*
 * Gives typed access to the two CustomTextViews of the empty conversations-list layout, emptyText
 * and actionText, under a LinearLayout root. bind finds both by ID beneath the root and throws a
 * NullPointerException naming the first one that is missing. The inflate overloads inflate the
 * layout and then delegate to bind.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentConversationsListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView emptyText;

  @NonNull
  public final CustomTextView actionText;

  private ComponentConversationsListEmptyBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView emptyText, @NonNull CustomTextView actionText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentConversationsListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentConversationsListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_conversations_list_empty, parent, false);
    // Adding the view by hand after a detached inflate gives the same tree as attaching during
    // inflate. It also means bind always receives the layout's root and not the parent, which
    // LayoutInflater returns when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentConversationsListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_text;
      CustomTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // This runs only if emptyText was found; id is overwritten so that a later failure reports
      // action_text.
      id = R.id.action_text;
      CustomTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ComponentConversationsListEmptyBinding((LinearLayout) rootView, emptyText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
