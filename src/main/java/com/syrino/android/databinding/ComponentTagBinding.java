/*
 * Binds the component_tag layout, whose root is a HorizontalScrollView, to a typed holder that
 * exposes its tag_container LinearLayout. Both inflate overloads end in bind, which looks up that
 * child, casts the root, and then either builds the holder or throws an exception naming the
 * missing ID.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentTagBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout tagContainer;

  private ComponentTagBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root with the parent's layout params;
    // attaching happens below, so a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.component_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTagBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so a break out of this block lets the message below name
    // exactly the view that was not found.
    missingId: {
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      return new ComponentTagBinding((HorizontalScrollView) rootView, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
