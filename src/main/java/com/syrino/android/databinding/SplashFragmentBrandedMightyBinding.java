/*
 * Inflates or wraps the splash_fragment_branded_mighty layout, exposing only its root because no
 * child views are bound. Every inflate call ends in bind, which performs no id lookups; it checks
 * the view for null and casts it to FrameLayout.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syrino.android.R;
import java.lang.NullPointerException;
import java.lang.Override;

public final class SplashFragmentBrandedMightyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SplashFragmentBrandedMightyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so that the flag below alone decides whether it joins parent.
    // This keeps it from being added twice.
    View root = inflater.inflate(R.layout.splash_fragment_branded_mighty, parent, false);
    // Requires a non-null parent whenever the flag is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFragmentBrandedMightyBinding bind(@NonNull View rootView) {
    // Guards the cast below, which would let null through silently. A null view throws
    // NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SplashFragmentBrandedMightyBinding((FrameLayout) rootView);
  }
}
