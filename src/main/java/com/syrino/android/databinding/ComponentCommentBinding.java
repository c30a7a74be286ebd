/*
 * Binds R.layout.component_comment, a LinearLayout root holding a comment text view, an action
 * view and two sub-layouts. bind looks up the four ids in order. For attribution and
 * attachment_layout it finds the sub-layout's root view and passes it to that layout's own binding
 * class, so those fields expose nested bindings rather than raw views. inflate only builds the
 * tree and hands its root to bind.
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
import com.syrino.android.features.detail.comments.views.CommentActionView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id attribution, not the view itself.
   */
  @NonNull
  public final ComponentAttributionBinding attribution;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final CompositeContainerBinding attachmentLayout;

  @NonNull
  public final CommentActionView actions;

  private ComponentCommentBinding(@NonNull LinearLayout rootView, @NonNull ComponentAttributionBinding attribution, @NonNull CustomTextView commentText, @NonNull CompositeContainerBinding attachmentLayout, @NonNull CommentActionView actions) {
    this.rootView = rootView;
    this.attribution = attribution;
    this.commentText = commentText;
    this.attachmentLayout = attachmentLayout;
    this.actions = actions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attribution;
      View attributionView = ViewBindings.findChildViewById(rootView, id);
      if (attributionView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before comment_text and the
      // later ids are checked, so it runs even when bind later throws for a missing view.
      ComponentAttributionBinding attribution = ComponentAttributionBinding.bind(attributionView);

      id = R.id.comment_text;
      CustomTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.attachment_layout;
      View attachmentLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayoutView == null) {
        break missingId;
      }
      // Same pattern as attribution: the found view becomes the root passed to the nested bind.
      CompositeContainerBinding attachmentLayout = CompositeContainerBinding.bind(attachmentLayoutView);

      id = R.id.actions;
      CommentActionView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      return new ComponentCommentBinding((LinearLayout) rootView, attribution, commentText, attachmentLayout, actions);
    }
    // For example, if actions is the only missing id, both nested bindings have already been built
    // and the message names R.id.actions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
