/*
 * Gives typed access to the component_unimplemented layout: a LinearLayout root, a CustomTextView
 * debug_message and an ImageView dismiss_icon. The inflate overloads build the view tree and pass
 * it to bind, which resolves debug_message first and dismiss_icon second. The first absent view
 * makes it throw with that view's resource name, and only when both are present does it build the
 * holder.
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

public final class ComponentUnimplementedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView debugMessage;

  @NonNull
  public final ImageView dismissIcon;

  private ComponentUnimplementedBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView debugMessage, @NonNull ImageView dismissIcon) {
    this.rootView = rootView;
    this.debugMessage = debugMessage;
    this.dismissIcon = dismissIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUnimplementedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_unimplemented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUnimplementedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.debug_message;
      CustomTextView debugMessage = ViewBindings.findChildViewById(rootView, id);
      if (debugMessage == null) {
        break missingId;
      }

      id = R.id.dismiss_icon;
      // Reached only after debug_message was found, so a failure here reports dismiss_icon.
      ImageView dismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (dismissIcon == null) {
        break missingId;
      }

      return new ComponentUnimplementedBinding((LinearLayout) rootView, debugMessage, dismissIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
