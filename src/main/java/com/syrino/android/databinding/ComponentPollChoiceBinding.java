/*
 * Wraps the component_poll_choice layout, a LinearLayout root holding a CustomEditText that is
 * exposed as choiceInput. Each inflate path ends in bind. bind finds the input by id and either
 * returns a finished binding or throws, so no binding exists with a missing input.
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
import com.syrino.android.ui.views.CustomEditText;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPollChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText choiceInput;

  private ComponentPollChoiceBinding(@NonNull LinearLayout rootView, @NonNull CustomEditText choiceInput) {
    this.rootView = rootView;
    this.choiceInput = choiceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollChoiceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this block to the code that throws. id is left set to the
    // lookup that failed, and its resource name becomes the message of the NullPointerException.
    missingId: {
      id = R.id.choice_input;
      CustomEditText choiceInput = ViewBindings.findChildViewById(rootView, id);
      if (choiceInput == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout. Any other root type throws
      // ClassCastException, even if choice_input is found.
      return new ComponentPollChoiceBinding((LinearLayout) rootView, choiceInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
