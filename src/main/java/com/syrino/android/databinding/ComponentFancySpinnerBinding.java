/*
 * Binds the fancy spinner layout: a FrameLayout root containing a separate FrameLayout named
 * container, an ImageView icon and a SpinnerView. The inflate overloads create the tree,
 * optionally attach it and pass the root to bind. bind finds container, icon and spinner in that
 * order and builds the binding only when all three exist. The container field is a child view and
 * is distinct from the root returned by getRoot.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentFancySpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested FrameLayout found by R.id.container, not the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SpinnerView spinner;

  private ComponentFancySpinnerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView icon, @NonNull SpinnerView spinner) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFancySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFancySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent does not reach the inflater, so the addView below is the only attach step.
    View root = inflater.inflate(R.layout.component_fancy_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFancySpinnerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, icon, spinner; if icon and spinner are both missing, only icon is
    // reported because the block breaks at the second step.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so it finds the spinner even when it is nested
      // inside container.
      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // Only after all three lookups pass is the root cast to FrameLayout and the binding built.
      return new ComponentFancySpinnerBinding((FrameLayout) rootView, container, icon, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
