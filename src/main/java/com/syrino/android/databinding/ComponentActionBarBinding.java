/*
 * Binds the action bar component to typed fields: a LinearLayout with cheer and comment buttons
 * that show an icon with text, and an image used as the more button. Callers either inflate the
 * component or bind a view they already have. bind finds the three children in order and throws a
 * NullPointerException that names the first one it cannot find.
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
import com.syrino.android.ui.views.IconWithTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconWithTextView cheerButton;

  @NonNull
  public final IconWithTextView commentButton;

  @NonNull
  public final ImageView moreButton;

  /**
   * The constructor is private, so a binding can only come from bind, after every view has been
   * found non-null.
   */
  private ComponentActionBarBinding(@NonNull LinearLayout rootView, @NonNull IconWithTextView cheerButton, @NonNull IconWithTextView commentButton, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.cheerButton = cheerButton;
    this.commentButton = commentButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when the view is not attached, so inflation can use its layout
    // params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.component_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared error code, with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.cheer_button;
      IconWithTextView cheerButton = ViewBindings.findChildViewById(rootView, id);
      if (cheerButton == null) {
        break missingId;
      }

      id = R.id.comment_button;
      IconWithTextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed; the cast needs the root to be a
      // LinearLayout.
      return new ComponentActionBarBinding((LinearLayout) rootView, cheerButton, commentButton, moreButton);
    }
    // The resource name makes the message point to the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
