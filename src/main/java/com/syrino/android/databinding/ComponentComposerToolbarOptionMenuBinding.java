/*
 * Wraps the inflated option-menu layout so callers reach its one ViewAnimator through a typed
 * field instead of a lookup. Both inflate overloads end in bind, which resolves the child by ID
 * and throws if it is absent, so any binding that gets built holds a non-null animator.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentComposerToolbarOptionMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewAnimator menuViewAnimator;

  private ComponentComposerToolbarOptionMenuBinding(@NonNull FrameLayout rootView, @NonNull ViewAnimator menuViewAnimator) {
    this.rootView = rootView;
    this.menuViewAnimator = menuViewAnimator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only supplies
    // layout params and the returned view is always the layout's own root; a true attachToParent
    // with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.component_composer_toolbar_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentComposerToolbarOptionMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the error path, while id
    // still holds the ID that was not found.
    missingId: {
      id = R.id.menu_view_animator;
      ViewAnimator menuViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (menuViewAnimator == null) {
        break missingId;
      }

      return new ComponentComposerToolbarOptionMenuBinding((FrameLayout) rootView, menuViewAnimator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
