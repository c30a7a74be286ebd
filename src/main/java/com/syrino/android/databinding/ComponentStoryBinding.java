/*
 * Holds the views of the component_story layout: a LinearLayout root with a coachmark ImageView
 * and a CustomTextView for the story text. inflate produces the tree, and bind resolves coachmark
 * and then story_text, returning the holder once both are found. Whichever view is missing first
 * is named in the NullPointerException. The second lookup is skipped when the first fails.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ComponentStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coachmark;

  @NonNull
  public final CustomTextView storyText;

  private ComponentStoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView coachmark, @NonNull CustomTextView storyText) {
    this.rootView = rootView;
    this.coachmark = coachmark;
    this.storyText = storyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached. It joins parent below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.component_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coachmark;
      ImageView coachmark = ViewBindings.findChildViewById(rootView, id);
      if (coachmark == null) {
        break missingId;
      }

      id = R.id.story_text;
      CustomTextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups pass, so a root of another type yields
      // ClassCastException rather than the missing-id error.
      return new ComponentStoryBinding((LinearLayout) rootView, coachmark, storyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
