/*
 * Binds feature_tab_layout, a LinearLayout root holding a label text view, a badge and an
 * indicator, to typed references. Inflating through either overload or calling bind on an existing
 * root both end with bind resolving the three ids in order and casting the root, so a returned
 * binding has every field set.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FeatureTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView labelTextView;

  @NonNull
  public final BadgeView tabBadge;

  @NonNull
  public final IndicatorView tabIndicator;

  private FeatureTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView labelTextView, @NonNull BadgeView tabBadge, @NonNull IndicatorView tabIndicator) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.tabBadge = tabBadge;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout so callers can use its layout methods without casting; bind guarantees
    // the type.
    return rootView;
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating against no parent without attaching, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only these three ids are required; other children of the root are ignored, and a missing
      // required one makes bind throw with that id's name.
      id = R.id.label_text_view;
      CustomTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.tab_badge;
      BadgeView tabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabBadge == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      IndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // If the root is not a LinearLayout this cast throws ClassCastException, so bind needs the
      // root of this layout and not a view from another one.
      return new FeatureTabLayoutBinding((LinearLayout) rootView, labelTextView, tabBadge, tabIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
