/*
 * Binds the component_poll_choice_individual layout: a FrameLayout root with a plain View exposed
 * as progressBar and a CustomTextView for the choice text. inflate creates the tree and hands it
 * to bind. bind looks up both children in a fixed order and builds the binding only when both are
 * present.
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
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPollChoiceIndividualBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View progressBar;

  @NonNull
  public final CustomTextView choiceText;

  private ComponentPollChoiceIndividualBinding(@NonNull FrameLayout rootView, @NonNull View progressBar, @NonNull CustomTextView choiceText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.choiceText = choiceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_choice_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceIndividualBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss, so the error names only one id. For
    // example, if progress_bar and choice_text are both absent, the message reports progress_bar,
    // because choice_text is never searched.
    missingId: {
      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.choice_text;
      CustomTextView choiceText = ViewBindings.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree with a different root type fails with
      // ClassCastException after both lookups succeed.
      return new ComponentPollChoiceIndividualBinding((FrameLayout) rootView, progressBar, choiceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
