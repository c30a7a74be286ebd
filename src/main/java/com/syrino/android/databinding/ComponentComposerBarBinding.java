/*
 * Binds R.layout.component_composer_bar. bind looks up nineteen children by id beneath an
 * InterceptTouchLinearLayout root, turns the one at attachment_preview_layout into a nested
 * CompositeContainerBinding, and stores them all in final fields. Lookups run in a fixed order:
 * suggestions first, then the context, attachment preview, input, attachment option and commit
 * views. The first id that is missing ends the search with an exception naming it. inflate only
 * builds the tree and hands its root to bind, so the same binding can also be made for a tree that
 * already exists.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomEditText;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.InterceptTouchLinearLayout;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentComposerBarBinding implements ViewBinding {
  /**
   * The root is private and typed as InterceptTouchLinearLayout, so getRoot returns that type
   * without a cast.
   */
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  /**
   * A plain View found by id like the rest; only View members are available on it.
   */
  @NonNull
  public final View suggestionsShadow;

  @NonNull
  public final FrameLayout suggestionsLayout;

  @NonNull
  public final RecyclerView suggestionsRecycler;

  @NonNull
  public final LinearLayout contextLayout;

  @NonNull
  public final CustomTextView contextText;

  @NonNull
  public final ImageView contextCancel;

  /**
   * Holds a nested binding rather than a view; bind builds it from the view at
   * attachment_preview_layout.
   */
  @NonNull
  public final CompositeContainerBinding attachmentPreviewLayout;

  @NonNull
  public final ScrollView inputScroll;

  @NonNull
  public final CustomEditText inputEdit;

  @NonNull
  public final SpinnerView inputSpinner;

  @NonNull
  public final LinearLayout attachmentOptionsContainer;

  @NonNull
  public final ImageView expandAttachmentsIcon;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final ImageView mediaButton;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final ImageView fileButton;

  @NonNull
  public final FrameLayout commitContainer;

  @NonNull
  public final CustomTextView commitTextButton;

  @NonNull
  public final ImageView commitIconButton;

  /**
   * Private, so every instance comes from bind after all nineteen lookups succeed. Arguments are
   * positional, so views of the same type, such as the many ImageViews, would be swapped silently
   * if the order here and in the call were changed apart.
   */
  private ComponentComposerBarBinding(@NonNull InterceptTouchLinearLayout rootView, @NonNull View suggestionsShadow, @NonNull FrameLayout suggestionsLayout, @NonNull RecyclerView suggestionsRecycler, @NonNull LinearLayout contextLayout, @NonNull CustomTextView contextText, @NonNull ImageView contextCancel, @NonNull CompositeContainerBinding attachmentPreviewLayout, @NonNull ScrollView inputScroll, @NonNull CustomEditText inputEdit, @NonNull SpinnerView inputSpinner, @NonNull LinearLayout attachmentOptionsContainer, @NonNull ImageView expandAttachmentsIcon, @NonNull ImageView photoButton, @NonNull ImageView mediaButton, @NonNull ImageView gifButton, @NonNull ImageView fileButton, @NonNull FrameLayout commitContainer, @NonNull CustomTextView commitTextButton, @NonNull ImageView commitIconButton) {
    this.rootView = rootView;
    this.suggestionsShadow = suggestionsShadow;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsRecycler = suggestionsRecycler;
    this.contextLayout = contextLayout;
    this.contextText = contextText;
    this.contextCancel = contextCancel;
    this.attachmentPreviewLayout = attachmentPreviewLayout;
    this.inputScroll = inputScroll;
    this.inputEdit = inputEdit;
    this.inputSpinner = inputSpinner;
    this.attachmentOptionsContainer = attachmentOptionsContainer;
    this.expandAttachmentsIcon = expandAttachmentsIcon;
    this.photoButton = photoButton;
    this.mediaButton = mediaButton;
    this.gifButton = gifButton;
    this.fileButton = fileButton;
    this.commitContainer = commitContainer;
    this.commitTextButton = commitTextButton;
    this.commitIconButton = commitIconButton;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: with no parent, the root is built detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout params. The
    // manual addView keeps the root, not parent, as the value passed to bind, and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_composer_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerBarBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the throw at the end can report whichever one failed;
    // nothing else reads it.
    int id;
    missingId: {
      id = R.id.suggestions_shadow;
      View suggestionsShadow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsShadow == null) {
        break missingId;
      }

      id = R.id.suggestions_layout;
      FrameLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_recycler;
      RecyclerView suggestionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsRecycler == null) {
        break missingId;
      }

      id = R.id.context_layout;
      LinearLayout contextLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextLayout == null) {
        break missingId;
      }

      id = R.id.context_text;
      CustomTextView contextText = ViewBindings.findChildViewById(rootView, id);
      if (contextText == null) {
        break missingId;
      }

      id = R.id.context_cancel;
      ImageView contextCancel = ViewBindings.findChildViewById(rootView, id);
      if (contextCancel == null) {
        break missingId;
      }

      id = R.id.attachment_preview_layout;
      // Looked up as a plain View because it only serves as the root handed to
      // CompositeContainerBinding.bind below.
      View attachmentPreviewLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewLayoutView == null) {
        break missingId;
      }
      // The nested binding is built before input_scroll and the later ids are checked, so it
      // exists even if bind then throws for one of them.
      CompositeContainerBinding attachmentPreviewLayout = CompositeContainerBinding.bind(attachmentPreviewLayoutView);

      id = R.id.input_scroll;
      ScrollView inputScroll = ViewBindings.findChildViewById(rootView, id);
      if (inputScroll == null) {
        break missingId;
      }

      id = R.id.input_edit;
      CustomEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_spinner;
      SpinnerView inputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (inputSpinner == null) {
        break missingId;
      }

      id = R.id.attachment_options_container;
      LinearLayout attachmentOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentOptionsContainer == null) {
        break missingId;
      }

      id = R.id.expand_attachments_icon;
      ImageView expandAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandAttachmentsIcon == null) {
        break missingId;
      }

      // Four ImageView buttons are looked up one after another; because they share a type, only
      // the id in each step keeps them apart.
      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.media_button;
      ImageView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.gif_button;
      ImageView gifButton = ViewBindings.findChildViewById(rootView, id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.file_button;
      ImageView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.commit_container;
      FrameLayout commitContainer = ViewBindings.findChildViewById(rootView, id);
      if (commitContainer == null) {
        break missingId;
      }

      id = R.id.commit_text_button;
      CustomTextView commitTextButton = ViewBindings.findChildViewById(rootView, id);
      if (commitTextButton == null) {
        break missingId;
      }

      id = R.id.commit_icon_button;
      ImageView commitIconButton = ViewBindings.findChildViewById(rootView, id);
      if (commitIconButton == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeed; the cast throws ClassCastException unless
      // the root is an InterceptTouchLinearLayout.
      return new ComponentComposerBarBinding((InterceptTouchLinearLayout) rootView, suggestionsShadow, suggestionsLayout, suggestionsRecycler, contextLayout, contextText, contextCancel, attachmentPreviewLayout, inputScroll, inputEdit, inputSpinner, attachmentOptionsContainer, expandAttachmentsIcon, photoButton, mediaButton, gifButton, fileButton, commitContainer, commitTextButton, commitIconButton);
    }
    // Example: a tree with every id except gif_button exits the block right after that lookup. The
    // message then names R.id.gif_button, and file_button and the commit views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
