/*
 * Gives typed access to the live broadcast loading view, a LinearLayout root holding a ProgressBar
 * and a message text. inflate builds R.layout.component_live_broadcast_loading, and bind resolves
 * the two children, throwing a NullPointerException that names whichever ID is missing first.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentLiveBroadcastLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final CustomTextView messageText;

  /**
   * Both children are required; there is no binding in which either is null.
   */
  private ComponentLiveBroadcastLoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressCircle, @NonNull CustomTextView messageText) {
    this.rootView = rootView;
    this.progressCircle = progressCircle;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_live_broadcast_loading, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLiveBroadcastLoadingBinding bind(@NonNull View rootView) {
    int id;
    // progress_circle is checked first, so if both children are missing only its name appears in
    // the error.
    missingId: {
      id = R.id.progress_circle;
      ProgressBar progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.message_text;
      CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ComponentLiveBroadcastLoadingBinding((LinearLayout) rootView, progressCircle, messageText);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID has no name in the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
