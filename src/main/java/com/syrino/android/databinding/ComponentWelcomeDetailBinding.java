/*
 * Binds the component_welcome_detail layout: a LinearLayout root containing a close_button
 * ImageView and two TextViews, welcome_title and welcome_subtitle. bind resolves them in the order
 * close_button, welcome_title, welcome_subtitle, and overwrites id before each lookup, so the
 * error names the first missing view in that order. The returned holder keeps all three as public
 * final fields, plus the private root returned by getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentWelcomeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView welcomeTitle;

  @NonNull
  public final TextView welcomeSubtitle;

  private ComponentWelcomeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView welcomeTitle, @NonNull TextView welcomeSubtitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.welcomeTitle = welcomeTitle;
    this.welcomeSubtitle = welcomeSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_welcome_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWelcomeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      // If close_button exists but welcome_title does not, the break leaves id set to
      // welcome_title, and the exception reports that name rather than close_button or
      // welcome_subtitle.
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle;
      TextView welcomeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtitle == null) {
        break missingId;
      }

      // Every child was found, so the holder can be built; only the root cast remains, and it
      // requires the layout's top element to be a LinearLayout.
      return new ComponentWelcomeDetailBinding((LinearLayout) rootView, closeButton, welcomeTitle, welcomeSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
