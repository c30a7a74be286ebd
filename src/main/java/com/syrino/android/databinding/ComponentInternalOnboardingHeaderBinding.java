/*
 * Binds the internal onboarding header layout: a LinearLayout root holding an
 * AsyncCircularImageView and three CustomTextView children. Either inflate overload inflates
 * without attaching, optionally adds the root to the parent, and hands it to bind. bind resolves
 * avatar, super_title, sub_title and secondary_title in that order, and builds the binding only if
 * all four are found. The first missing id stops the lookups and is named in a
 * NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentInternalOnboardingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AsyncCircularImageView avatar;

  /**
   * The three title fields share the CustomTextView type, so only their ids in bind decide which
   * view lands in which field.
   */
  @NonNull
  public final CustomTextView superTitle;

  @NonNull
  public final CustomTextView subTitle;

  @NonNull
  public final CustomTextView secondaryTitle;

  private ComponentInternalOnboardingHeaderBinding(@NonNull LinearLayout rootView, @NonNull AsyncCircularImageView avatar, @NonNull CustomTextView superTitle, @NonNull CustomTextView subTitle, @NonNull CustomTextView secondaryTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.superTitle = superTitle;
    this.subTitle = subTitle;
    this.secondaryTitle = secondaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the LinearLayout root, not the parent, is returned for
    // bind. A null parent must not be paired with attachToParent true.
    View root = inflater.inflate(R.layout.component_internal_onboarding_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentInternalOnboardingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AsyncCircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.super_title;
      CustomTextView superTitle = ViewBindings.findChildViewById(rootView, id);
      if (superTitle == null) {
        break missingId;
      }

      // Example: with avatar and super_title present but sub_title absent, id equals
      // R.id.sub_title when the block is left, and secondary_title is never looked up.
      id = R.id.sub_title;
      CustomTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.secondary_title;
      CustomTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root changes type.
      return new ComponentInternalOnboardingHeaderBinding((LinearLayout) rootView, avatar, superTitle, subTitle, secondaryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
