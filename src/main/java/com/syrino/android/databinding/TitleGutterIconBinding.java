/*
 * Inflates or wraps the title_gutter_icon layout and exposes six children under a FrameLayout
 * root: an icon background, the icon image, a spinner, a PulsatorLayout from the pulsator4droid
 * library, an indicator container and the indicator inside it. Both inflate overloads end in bind.
 * bind checks all six in a fixed order and stops at the first id it cannot find, throwing a
 * NullPointerException that names it. The container and the indicator are separate required views,
 * so both ids must exist in the layout.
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
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public final class TitleGutterIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout iconBackground;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SpinnerView iconSpinner;

  @NonNull
  public final PulsatorLayout iconPulse;

  /**
   * Required alongside iconIndicator; bind fails if either one is absent, even when the other is
   * present.
   */
  @NonNull
  public final FrameLayout iconIndicatorContainer;

  @NonNull
  public final IndicatorView iconIndicator;

  private TitleGutterIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout iconBackground, @NonNull ImageView iconImage, @NonNull SpinnerView iconSpinner, @NonNull PulsatorLayout iconPulse, @NonNull FrameLayout iconIndicatorContainer, @NonNull IndicatorView iconIndicator) {
    this.rootView = rootView;
    this.iconBackground = iconBackground;
    this.iconImage = iconImage;
    this.iconSpinner = iconSpinner;
    this.iconPulse = iconPulse;
    this.iconIndicatorContainer = iconIndicatorContainer;
    this.iconIndicator = iconIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleGutterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and the flag below performs the
    // single attach.
    View root = inflater.inflate(R.layout.title_gutter_icon, parent, false);
    // true with a null parent makes addView run on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleGutterIconBinding bind(@NonNull View rootView) {
    int id;
    // Order is background, image, spinner, pulse, indicator container, indicator. For example, if
    // icon_pulse is missing, the first three lookups succeed, the fourth breaks with id equal to
    // R.id.icon_pulse, and the two indicator lookups never run.
    missingId: {
      id = R.id.icon_background;
      FrameLayout iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.icon_spinner;
      SpinnerView iconSpinner = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinner == null) {
        break missingId;
      }

      id = R.id.icon_pulse;
      PulsatorLayout iconPulse = ViewBindings.findChildViewById(rootView, id);
      if (iconPulse == null) {
        break missingId;
      }

      id = R.id.icon_indicator_container;
      FrameLayout iconIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.icon_indicator;
      IndicatorView iconIndicator = ViewBindings.findChildViewById(rootView, id);
      if (iconIndicator == null) {
        break missingId;
      }

      // Only reached when all six views were found; a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new TitleGutterIconBinding((FrameLayout) rootView, iconBackground, iconImage, iconSpinner, iconPulse, iconIndicatorContainer, iconIndicator);
    }
    // getResourceName converts the id left by the failed step into its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
