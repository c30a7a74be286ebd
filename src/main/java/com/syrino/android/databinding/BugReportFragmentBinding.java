/*
 * Binds the bug report form layout, a LinearLayout root with a title bar, several text inputs, two
 * text buttons and a screenshot image, to typed fields. inflate builds the view and passes it to
 * bind. bind looks up every child in a fixed order and wraps the included title bar in its own
 * ComponentTitleBinding. It returns a binding only when every lookup succeeds. Every field is
 * final and set once in the private constructor, so a binding always refers to the views of one
 * root.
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
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class BugReportFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComponentTitleBinding topBarLayout;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomEditText descriptionEditText;

  @NonNull
  public final CustomEditText stepsEditText;

  @NonNull
  public final CustomEditText expectedResultsEditText;

  @NonNull
  public final CustomEditText actualResultsEditText;

  @NonNull
  public final CustomTextView userButton;

  @NonNull
  public final CustomTextView squadButton;

  @NonNull
  public final ImageView screenshotImageView;

  private BugReportFragmentBinding(@NonNull LinearLayout rootView, @NonNull ComponentTitleBinding topBarLayout, @NonNull CustomEditText titleEditText, @NonNull CustomEditText descriptionEditText, @NonNull CustomEditText stepsEditText, @NonNull CustomEditText expectedResultsEditText, @NonNull CustomEditText actualResultsEditText, @NonNull CustomTextView userButton, @NonNull CustomTextView squadButton, @NonNull ImageView screenshotImageView) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.titleEditText = titleEditText;
    this.descriptionEditText = descriptionEditText;
    this.stepsEditText = stepsEditText;
    this.expectedResultsEditText = expectedResultsEditText;
    this.actualResultsEditText = actualResultsEditText;
    this.userButton = userButton;
    this.squadButton = squadButton;
    this.screenshotImageView = screenshotImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BugReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bug_report_fragment, parent, false);
    // attachToParent set to true needs a non-null parent, because the root is added to that parent
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BugReportFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the failed lookup in
    // place. The first missing view in this order is the one reported, even when later views are
    // also missing.
    missingId: {
      id = R.id.top_bar_layout;
      View topBarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayoutView == null) {
        break missingId;
      }
      // The included title bar is bound through its own binding class, which does its own lookups
      // inside the included view.
      ComponentTitleBinding topBarLayout = ComponentTitleBinding.bind(topBarLayoutView);

      id = R.id.title_edit_text;
      CustomEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.description_edit_text;
      CustomEditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.steps_edit_text;
      CustomEditText stepsEditText = ViewBindings.findChildViewById(rootView, id);
      if (stepsEditText == null) {
        break missingId;
      }

      id = R.id.expected_results_edit_text;
      CustomEditText expectedResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (expectedResultsEditText == null) {
        break missingId;
      }

      id = R.id.actual_results_edit_text;
      CustomEditText actualResultsEditText = ViewBindings.findChildViewById(rootView, id);
      if (actualResultsEditText == null) {
        break missingId;
      }

      id = R.id.user_button;
      CustomTextView userButton = ViewBindings.findChildViewById(rootView, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.squad_button;
      CustomTextView squadButton = ViewBindings.findChildViewById(rootView, id);
      if (squadButton == null) {
        break missingId;
      }

      id = R.id.screenshot_image_view;
      ImageView screenshotImageView = ViewBindings.findChildViewById(rootView, id);
      if (screenshotImageView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; a root of another type fails with a
      // ClassCastException instead of the missing-view error.
      return new BugReportFragmentBinding((LinearLayout) rootView, topBarLayout, titleEditText, descriptionEditText, stepsEditText, expectedResultsEditText, actualResultsEditText, userButton, squadButton, screenshotImageView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message gives a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
