/*
 * Binds the RSVP layout, a LinearLayout root holding three ButtonViews for the maybe, no and yes
 * choices. inflate builds the view tree and can add it to a parent, then passes the root to bind.
 * bind finds the three buttons by id in that order and fails on the first one that is missing. The
 * binding only carries these references; it attaches no listeners.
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
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentEventRsvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView rsvpMaybeButton;

  @NonNull
  public final ButtonView rsvpNoButton;

  @NonNull
  public final ButtonView rsvpYesButton;

  private ComponentEventRsvpBinding(@NonNull LinearLayout rootView, @NonNull ButtonView rsvpMaybeButton, @NonNull ButtonView rsvpNoButton, @NonNull ButtonView rsvpYesButton) {
    this.rootView = rootView;
    this.rsvpMaybeButton = rsvpMaybeButton;
    this.rsvpNoButton = rsvpNoButton;
    this.rsvpYesButton = rsvpYesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventRsvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false in the inflater call so the parent's layout params are applied without
    // adding the view; the addView below does the adding.
    View root = inflater.inflate(R.layout.component_event_rsvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventRsvpBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is maybe, no, yes; with both maybe and yes missing, the message names
    // rsvp_maybe_button because the block breaks before yes is checked.
    missingId: {
      id = R.id.rsvp_maybe_button;
      ButtonView rsvpMaybeButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpMaybeButton == null) {
        break missingId;
      }

      id = R.id.rsvp_no_button;
      ButtonView rsvpNoButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpNoButton == null) {
        break missingId;
      }

      id = R.id.rsvp_yes_button;
      ButtonView rsvpYesButton = ViewBindings.findChildViewById(rootView, id);
      if (rsvpYesButton == null) {
        break missingId;
      }

      // All three buttons were found before this point, so each field is non-null as the
      // annotations state.
      return new ComponentEventRsvpBinding((LinearLayout) rootView, rsvpMaybeButton, rsvpNoButton, rsvpYesButton);
    }
    // getResourceName converts the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
