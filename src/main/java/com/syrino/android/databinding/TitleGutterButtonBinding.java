/*
 * Inflates or wraps the title_gutter_button layout and exposes the ButtonView found under its
 * FrameLayout root. Every inflate call ends in bind. bind requires the gutter_button child and
 * throws a NullPointerException naming that id when it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.ButtonView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TitleGutterButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonView gutterButton;

  private TitleGutterButtonBinding(@NonNull FrameLayout rootView, @NonNull ButtonView gutterButton) {
    this.rootView = rootView;
    this.gutterButton = gutterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that attaching happens once, through the flag check
    // below.
    View root = inflater.inflate(R.layout.title_gutter_button, parent, false);
    // A true flag with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so the message after the block always names gutter_button when this
    // breaks.
    missingId: {
      id = R.id.gutter_button;
      ButtonView gutterButton = ViewBindings.findChildViewById(rootView, id);
      if (gutterButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast.
      return new TitleGutterButtonBinding((FrameLayout) rootView, gutterButton);
    }
    // Resolves the numeric id into its readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
