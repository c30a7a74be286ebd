/*
 * Binds the external onboarding footer, a LinearLayout root with six required children: a back
 * image, an action layout with a CustomTextView and a ProgressBar, a retry image and a next
 * ButtonView. The inflate overloads lead to bind, which finds each child by id in a fixed order
 * and builds the binding only when all six are present. Otherwise it throws, naming the first
 * missing id. The class holds only the view references and does not change their state.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentExternalOnboardingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * actionButtonLayout, actionButton and actionProgressBar are each looked up directly under the
   * root, so they are bound whether or not the text and bar sit inside the layout.
   */
  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final ProgressBar actionProgressBar;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final ButtonView nextButton;

  /**
   * The parameter order follows bind's lookup order; adding a view means updating the field, this
   * constructor and bind together.
   */
  private ComponentExternalOnboardingFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout actionButtonLayout, @NonNull CustomTextView actionButton, @NonNull ProgressBar actionProgressBar, @NonNull ImageView retryImage, @NonNull ButtonView nextButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButtonLayout = actionButtonLayout;
    this.actionButton = actionButton;
    this.actionProgressBar = actionProgressBar;
    this.retryImage = retryImage;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; attaching is left to the
    // optional addView.
    View root = inflater.inflate(R.layout.component_external_onboarding_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentExternalOnboardingFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure. With action_progress_bar and next_button both missing,
    // the block breaks at the fourth lookup and only action_progress_bar is reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.action_button_layout;
      // Views of different widget types are all resolved through the same generic
      // findChildViewById, which infers the type from the variable.
      LinearLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      CustomTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_progress_bar;
      ProgressBar actionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (actionProgressBar == null) {
        break missingId;
      }

      id = R.id.retry_image;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is then cast to LinearLayout.
      return new ComponentExternalOnboardingFooterBinding((LinearLayout) rootView, backButton, actionButtonLayout, actionButton, actionProgressBar, retryImage, nextButton);
    }
    // id names the lookup that broke out of the block, not the last view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
