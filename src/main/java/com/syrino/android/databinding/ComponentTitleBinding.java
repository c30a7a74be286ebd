/*
 * Wraps the component_title layout, whose root is itself a SelfBalancingTitleLayout, in a
 * ViewBinding with no child views to look up. inflate creates the view without attaching it, adds
 * it to the parent only when asked, and then hands it to bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrino.android.R;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ComponentTitleBinding implements ViewBinding {
  @NonNull
  private final SelfBalancingTitleLayout rootView;

  private ComponentTitleBinding(@NonNull SelfBalancingTitleLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelfBalancingTitleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTitleBinding bind(@NonNull View rootView) {
    // With no child IDs to check, a null root is the only failure reported by message here; a root
    // of any other type fails on the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComponentTitleBinding((SelfBalancingTitleLayout) rootView);
  }
}
