/*
 * Gives typed access to the component_poll_percentage_layout, a LinearLayout root with a SeekBar
 * between two CustomTextViews for the average and the current value. Both inflate overloads end in
 * bind. bind finds the three children by id in a fixed order and constructs the binding only if
 * all of them exist. The fields are final and never null, so callers can use them without checks.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPollPercentageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView percentageAverageText;

  @NonNull
  public final SeekBar percentageSeekBar;

  @NonNull
  public final CustomTextView percentageValueText;

  private ComponentPollPercentageLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView percentageAverageText, @NonNull SeekBar percentageSeekBar, @NonNull CustomTextView percentageValueText) {
    this.rootView = rootView;
    this.percentageAverageText = percentageAverageText;
    this.percentageSeekBar = percentageSeekBar;
    this.percentageValueText = percentageValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    // Callers that add it to a container later must supply those params then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_percentage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss, so the exception reports exactly one id. For example, if
    // percentage_seek_bar is absent, the average text is found first, id is left at
    // percentage_seek_bar, and percentage_value_text is never searched.
    missingId: {
      id = R.id.percentage_average_text;
      CustomTextView percentageAverageText = ViewBindings.findChildViewById(rootView, id);
      if (percentageAverageText == null) {
        break missingId;
      }

      id = R.id.percentage_seek_bar;
      SeekBar percentageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageSeekBar == null) {
        break missingId;
      }

      id = R.id.percentage_value_text;
      CustomTextView percentageValueText = ViewBindings.findChildViewById(rootView, id);
      if (percentageValueText == null) {
        break missingId;
      }

      // Reached only when all three children are found. The root must be a LinearLayout for the
      // cast to succeed.
      return new ComponentPollPercentageLayoutBinding((LinearLayout) rootView, percentageAverageText, percentageSeekBar, percentageValueText);
    }
    // getResourceName turns the id that failed into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
