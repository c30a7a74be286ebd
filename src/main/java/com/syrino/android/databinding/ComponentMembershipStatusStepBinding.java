/*
 * Wraps the membership status step layout, whose LinearLayout root has no child views bound;
 * inflate builds the view, optionally adds it to a parent, and bind only checks for null and casts
 * the root.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ComponentMembershipStatusStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComponentMembershipStatusStepBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.component_membership_status_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentMembershipStatusStepBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws a NullPointerException with the text rootView
    // before the cast is reached, and a root that is not a LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComponentMembershipStatusStepBinding((LinearLayout) rootView);
  }
}
