/*
 * Gives typed access to the five named children of the link editing layout under a LinearLayout
 * root: an input container, a favicon image, a CustomEditText, a ProgressBar and an error text.
 * inflate builds R.layout.component_link_edit, and bind resolves them in order, creating the
 * binding only when every one is present.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentLinkEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView favicon;

  @NonNull
  public final CustomEditText input;

  /**
   * Bound as a ProgressBar, whereas the link row binds the same spinner ID as a SpinnerView; each
   * layout file decides the class behind this shared ID.
   */
  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final CustomTextView errorText;

  private ComponentLinkEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout inputLayout, @NonNull ImageView favicon, @NonNull CustomEditText input, @NonNull ProgressBar spinner, @NonNull CustomTextView errorText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.favicon = favicon;
    this.input = input;
    this.spinner = spinner;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLinkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_link_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root that was just inflated, whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ComponentLinkEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.favicon;
      ImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.input;
      CustomEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The generic lookup casts to ProgressBar on assignment, so a view with this ID of another
      // class throws ClassCastException instead of taking the missing-view path.
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.error_text;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new ComponentLinkEditBinding((LinearLayout) rootView, inputLayout, favicon, input, spinner, errorText);
    }
    // Example: a layout without error_text passes the first four lookups, and the thrown message
    // gives error_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
