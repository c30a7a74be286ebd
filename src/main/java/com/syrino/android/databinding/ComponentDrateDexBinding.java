/*
 * Exposes thirteen descendant views of the component_avatar_detail layout as typed fields over a
 * FrameLayout root. Among them are two ConstraintLayout sections, two AvatarViews, four
 * CustomTextViews, a ProgressBar, three ButtonViews and an ImageView. Either inflate overload
 * builds the view tree and passes its root to bind. bind resolves each child by ID in declaration
 * order and only then calls the private constructor, so no field of a returned binding is null.
 * The class and its layout are linked only through the R.layout reference in inflate, so renaming
 * one means keeping that reference in step.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentDrateDexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final AvatarView avatarOuterIcon;

  @NonNull
  public final AvatarView avatarInnerIcon;

  @NonNull
  public final CustomTextView avatarName;

  @NonNull
  public final CustomTextView avatarDescription;

  @NonNull
  public final ProgressBar spinnerView;

  @NonNull
  public final ButtonView primaryButton;

  @NonNull
  public final ButtonView secondaryButton;

  @NonNull
  public final ConstraintLayout inviteLayout;

  @NonNull
  public final CustomTextView inviteTitle;

  @NonNull
  public final CustomTextView inviteDescription;

  @NonNull
  public final ButtonView inviteButton;

  /**
   * The parameter order must match the argument order in bind's return statement. Neighbours share
   * types (two AvatarViews, CustomTextView pairs, two ButtonViews), so a swap among them would
   * compile and quietly cross the fields.
   */
  private ComponentDrateDexBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull ConstraintLayout detailLayout, @NonNull AvatarView avatarOuterIcon, @NonNull AvatarView avatarInnerIcon, @NonNull CustomTextView avatarName, @NonNull CustomTextView avatarDescription, @NonNull ProgressBar spinnerView, @NonNull ButtonView primaryButton, @NonNull ButtonView secondaryButton, @NonNull ConstraintLayout inviteLayout, @NonNull CustomTextView inviteTitle, @NonNull CustomTextView inviteDescription, @NonNull ButtonView inviteButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailLayout = detailLayout;
    this.avatarOuterIcon = avatarOuterIcon;
    this.avatarInnerIcon = avatarInnerIcon;
    this.avatarName = avatarName;
    this.avatarDescription = avatarDescription;
    this.spinnerView = spinnerView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.inviteLayout = inviteLayout;
    this.inviteTitle = inviteTitle;
    this.inviteDescription = inviteDescription;
    this.inviteButton = inviteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDrateDexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDrateDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout params, and attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.component_avatar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDrateDexBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen lookups overwrites id before searching, so on a miss the error path
    // names exactly the view that was missing. Views already found are dropped with the unfinished
    // binding.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.avatar_outer_icon;
      AvatarView avatarOuterIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarOuterIcon == null) {
        break missingId;
      }

      id = R.id.avatar_inner_icon;
      AvatarView avatarInnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarInnerIcon == null) {
        break missingId;
      }

      id = R.id.avatar_name;
      CustomTextView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = R.id.avatar_description;
      CustomTextView avatarDescription = ViewBindings.findChildViewById(rootView, id);
      if (avatarDescription == null) {
        break missingId;
      }

      // spinnerView is declared as a plain ProgressBar, so the spinner_view element must be a
      // ProgressBar or a subclass. Any other type throws ClassCastException at this assignment
      // instead of reaching the missing-view error.
      id = R.id.spinner_view;
      ProgressBar spinnerView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      ButtonView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      ButtonView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      ConstraintLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_title;
      CustomTextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.invite_description;
      CustomTextView inviteDescription = ViewBindings.findChildViewById(rootView, id);
      if (inviteDescription == null) {
        break missingId;
      }

      id = R.id.invite_button;
      ButtonView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found. A wrong root type
      // therefore shows up as ClassCastException rather than as the missing-view message.
      return new ComponentDrateDexBinding((FrameLayout) rootView, closeButton, detailLayout, avatarOuterIcon, avatarInnerIcon, avatarName, avatarDescription, spinnerView, primaryButton, secondaryButton, inviteLayout, inviteTitle, inviteDescription, inviteButton);
    }
    // Reached only through a break, so id is always the last ID tried, the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
