/*
 * Binds the component_price layout, whose root is itself a PriceView with no child views to look
 * up. Both inflate overloads end in bind, which checks only that the root exists and then casts
 * it.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrino.android.R;
import com.syrino.android.ui.views.PriceView;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ComponentPriceBinding implements ViewBinding {
  @NonNull
  private final PriceView rootView;

  /**
   * The only field is the root, and it is also what getRoot returns.
   */
  private ComponentPriceBinding(@NonNull PriceView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PriceView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout params. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPriceBinding bind(@NonNull View rootView) {
    // With no children to resolve, the only check is on the root itself. A null root throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a PriceView, and any other view type throws
    // ClassCastException here.
    return new ComponentPriceBinding((PriceView) rootView);
  }
}
