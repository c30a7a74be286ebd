/*
 * Wraps the component_welcome_progress layout: a LinearLayout root holding a progress_title
 * TextView, a ProgressBar with ID progress_bar and a view_list_button TextView. Both inflate
 * overloads delegate to bind, which checks the three children in that order. It throws as soon as
 * one is absent and otherwise returns the holder with all of them.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentWelcomeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView viewListButton;

  private ComponentWelcomeProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView progressTitle, @NonNull ProgressBar progressBar, @NonNull TextView viewListButton) {
    this.rootView = rootView;
    this.progressTitle = progressTitle;
    this.progressBar = progressBar;
    this.viewListButton = viewListButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the explicit
    // addView below does it, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.component_welcome_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The generic lookup takes its ProgressBar type from this assignment, so a view with this ID
      // but an incompatible type fails here with ClassCastException, not with the missing-ID
      // exception.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_list_button;
      TextView viewListButton = ViewBindings.findChildViewById(rootView, id);
      if (viewListButton == null) {
        break missingId;
      }

      return new ComponentWelcomeProgressBinding((LinearLayout) rootView, progressTitle, progressBar, viewListButton);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
