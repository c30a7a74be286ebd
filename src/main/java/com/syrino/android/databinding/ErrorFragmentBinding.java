/*
 * Binds the error_fragment layout, whose root is a FrameLayout, to its action button, content text
 * view and spinner. The inflate overloads produce the root and pass it to bind, which looks up the
 * three children, stops at the first missing one, and casts the root to FrameLayout when building
 * the binding.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonView actionButton;

  @NonNull
  public final CustomTextView contentTextview;

  @NonNull
  public final SpinnerView spinner;

  private ErrorFragmentBinding(@NonNull FrameLayout rootView, @NonNull ButtonView actionButton, @NonNull CustomTextView contentTextview, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentTextview = contentTextview;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stays even when attaching, so the inflater returns the layout root rather
    // than parent.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      ButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_textview;
      CustomTextView contentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass; a root of any other class throws
      // ClassCastException here rather than the missing-id exception.
      return new ErrorFragmentBinding((FrameLayout) rootView, actionButton, contentTextview, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
