/*
 * Binds the views of R.layout.component_collapsible_container. inflate builds the tree and passes
 * its root to bind, which looks up five required children by id and keeps them, with the
 * LinearLayout root, in final fields. bind either returns a binding with every view found or
 * throws, so a returned instance holds no null view.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ComponentCollapsibleContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView containerHeader;

  @NonNull
  public final FrameLayout containerHeaderCustom;

  @NonNull
  public final View containerHeaderError;

  @NonNull
  public final CustomTextView containerSummary;

  @NonNull
  public final LinearLayout expandedContainer;

  private ComponentCollapsibleContainerBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView containerHeader, @NonNull FrameLayout containerHeaderCustom, @NonNull View containerHeaderError, @NonNull CustomTextView containerSummary, @NonNull LinearLayout expandedContainer) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.containerHeaderCustom = containerHeaderCustom;
    this.containerHeaderError = containerHeaderError;
    this.containerSummary = containerSummary;
    this.expandedContainer = expandedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but with attach false, so the root can take layout params from
    // parent while the call still returns the inflated root rather than parent. addView then
    // attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.component_collapsible_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollapsibleContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first id not found. For example,
    // if container_header is found but container_header_custom is not, the block exits with id at
    // R.id.container_header_custom and the later lookups never run.
    missingId: {
      id = R.id.container_header;
      CustomTextView containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_header_custom;
      FrameLayout containerHeaderCustom = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderCustom == null) {
        break missingId;
      }

      id = R.id.container_header_error;
      View containerHeaderError = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderError == null) {
        break missingId;
      }

      id = R.id.container_summary;
      CustomTextView containerSummary = ViewBindings.findChildViewById(rootView, id);
      if (containerSummary == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ComponentCollapsibleContainerBinding((LinearLayout) rootView, containerHeader, containerHeaderCustom, containerHeaderError, containerSummary, expandedContainer);
    }
    // The resource name makes the message name the missing view instead of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
