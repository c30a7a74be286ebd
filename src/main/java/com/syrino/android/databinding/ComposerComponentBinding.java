/*
 * Binds the composer_component layout: a LinearLayout root, seven plain child views of the types
 * shown, and three included sub-layouts that each get their own binding. bind walks the ten IDs in
 * a fixed order and keeps the current one in id, so the first absent view ends the block and is
 * named in the thrown NullPointerException. Sub-layouts are found as plain Views and passed to
 * their binding's bind, which applies its own checks. The holder is constructed only after every
 * lookup succeeds.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComposerComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout composerContentWrapper;

  @NonNull
  public final FrameLayout contentEditLayout;

  @NonNull
  public final CustomEditText contentEditText;

  @NonNull
  public final CustomEditText contentInputLimit;

  @NonNull
  public final SpinnerView linkSpinner;

  /**
   * A binding for the included attachment_preview_layout view rather than a View; its root is
   * reached through getRoot().
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ImageView tipSwitchToCroppedButton;

  @NonNull
  public final ImageView tipRemoveBgImageButton;

  @NonNull
  public final ComponentCheckboxBinding publicPollLayout;

  /**
   * Same binding type as attachmentPreviewLayout, but wrapping the separate multiple_choice_layout
   * view.
   */
  @NonNull
  public final CompositeContainerBinding multipleChoiceLayout;

  private ComposerComponentBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout composerContentWrapper, @NonNull FrameLayout contentEditLayout, @NonNull CustomEditText contentEditText, @NonNull CustomEditText contentInputLimit, @NonNull SpinnerView linkSpinner, @NonNull CompositeContainerBinding attachmentPreviewLayout, @NonNull ImageView tipSwitchToCroppedButton, @NonNull ImageView tipRemoveBgImageButton, @NonNull ComponentCheckboxBinding publicPollLayout, @NonNull CompositeContainerBinding multipleChoiceLayout) {
    this.rootView = rootView;
    this.composerContentWrapper = composerContentWrapper;
    this.contentEditLayout = contentEditLayout;
    this.contentEditText = contentEditText;
    this.contentInputLimit = contentInputLimit;
    this.linkSpinner = linkSpinner;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.tipSwitchToCroppedButton = tipSwitchToCroppedButton;
    this.tipRemoveBgImageButton = tipRemoveBgImageButton;
    this.publicPollLayout = publicPollLayout;
    this.multipleChoiceLayout = multipleChoiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, parent, true) inflates against parent's layout params without
    // attaching, adds the root to parent, and then runs bind, so a lookup failure throws after the
    // view has already been added.
    View root = inflater.inflate(R.layout.composer_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composer_content_wrapper;
      ConstraintLayout composerContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (composerContentWrapper == null) {
        break missingId;
      }

      id = R.id.content_edit_layout;
      FrameLayout contentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentEditLayout == null) {
        break missingId;
      }

      id = R.id.content_edit_text;
      CustomEditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.content_input_limit;
      CustomEditText contentInputLimit = ViewBindings.findChildViewById(rootView, id);
      if (contentInputLimit == null) {
        break missingId;
      }

      id = R.id.link_spinner;
      SpinnerView linkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linkSpinner == null) {
        break missingId;
      }

      id = R.id.attachment_preview_layout;
      // Looked up as a plain View so that its presence can be checked and reported here with this
      // ID before the nested binding sees it.
      View attachmentPreviewLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayoutView == null) {
        break missingId;
      }
      // CompositeContainerBinding.bind only casts the view to LinearLayout, so a view of another
      // type fails there with ClassCastException rather than with the missing-ID message.
      CompositeContainerBinding attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayoutView);

      id = R.id.tip_switch_to_cropped_button;
      ImageView tipSwitchToCroppedButton = ViewBindings.findChildViewById(rootView, id);
      if (tipSwitchToCroppedButton == null) {
        break missingId;
      }

      id = R.id.tip_remove_bg_image_button;
      ImageView tipRemoveBgImageButton = ViewBindings.findChildViewById(rootView, id);
      if (tipRemoveBgImageButton == null) {
        break missingId;
      }

      id = R.id.public_poll_layout;
      View publicPollLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (publicPollLayoutView == null) {
        break missingId;
      }
      // Any further checks on this sub-layout happen in ComponentCheckboxBinding.bind, and any
      // exception it throws propagates unchanged out of this method.
      ComponentCheckboxBinding publicPollLayout = ComponentCheckboxBinding.bind(publicPollLayoutView);

      id = R.id.multiple_choice_layout;
      View multipleChoiceLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (multipleChoiceLayoutView == null) {
        break missingId;
      }
      CompositeContainerBinding multipleChoiceLayout = CompositeContainerBinding.bind(multipleChoiceLayoutView);

      // All ten children exist at this point; the root cast requires the layout's top element to
      // be a LinearLayout.
      return new ComposerComponentBinding((LinearLayout) rootView, composerContentWrapper, contentEditLayout, contentEditText, contentInputLimit, linkSpinner, attachmentPreviewLayout, tipSwitchToCroppedButton, tipRemoveBgImageButton, publicPollLayout, multipleChoiceLayout);
    }
    // Reached only by a break, when id holds the first ID in the order above that had no view; for
    // example, link_spinner when the four earlier views exist and it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
