/*
 * Gives typed access to the four named children of the legacy presence bar, whose root is a
 * LinearLayout. bind checks them in declaration order and builds the binding only if all exist;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

public final class ComponentLegacyPresenceBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarsLayout;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final CustomTextView moreText;

  @NonNull
  public final ImageView moreIcon;

  private ComponentLegacyPresenceBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarsLayout, @NonNull LinearLayout moreLayout, @NonNull CustomTextView moreText, @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.avatarsLayout = avatarsLayout;
    this.moreLayout = moreLayout;
    this.moreText = moreText;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLegacyPresenceBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root; same as calling the three-argument overload with a
    // null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentLegacyPresenceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_legacy_presence_bar, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned binding's root as the bar itself rather than
      // the parent view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentLegacyPresenceBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces a chain of nested ifs: any null lookup jumps straight to the
    // throw with id still set.
    missingId: {
      id = R.id.avatars_layout;
      LinearLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_text;
      CustomTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // For example, a tree missing only more_icon passes three lookups and lands in the throw
      // with id equal to R.id.more_icon.
      return new ComponentLegacyPresenceBarBinding((LinearLayout) rootView, avatarsLayout, moreLayout, moreText, moreIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
