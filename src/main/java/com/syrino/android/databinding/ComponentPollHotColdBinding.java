/*
 * Gives typed access to the children of the component_poll_hot_cold layout under a
 * ConstraintLayout root, including a ChartView, an AsyncCircularImageView marker and two
 * CustomTextView labels. Instances come only from bind, reached directly or through either inflate
 * overload. bind finds each child by id in turn and then calls the constructor, which only stores
 * the references. All seven child fields are therefore non-null and fixed for the binding's
 * lifetime.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.ChartView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentPollHotColdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView balloonImageview;

  @NonNull
  public final ChartView chartView;

  @NonNull
  public final AsyncCircularImageView markerAvatar;

  /**
   * Typed only as View, so callers get the base View API here and nothing specific to a subclass.
   */
  @NonNull
  public final View markerLine;

  @NonNull
  public final CustomTextView negativeTextview;

  @NonNull
  public final View noVoteView;

  @NonNull
  public final CustomTextView positiveTextview;

  private ComponentPollHotColdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView balloonImageview, @NonNull ChartView chartView, @NonNull AsyncCircularImageView markerAvatar, @NonNull View markerLine, @NonNull CustomTextView negativeTextview, @NonNull View noVoteView, @NonNull CustomTextView positiveTextview) {
    this.rootView = rootView;
    this.balloonImageview = balloonImageview;
    this.chartView = chartView;
    this.markerAvatar = markerAvatar;
    this.markerLine = markerLine;
    this.negativeTextview = negativeTextview;
    this.noVoteView = noVoteView;
    this.positiveTextview = positiveTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to build the root's layout params
    // from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollHotColdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_hot_cold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollHotColdBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups guards one field, and the first null breaks to the error path. For
    // example, if marker_line is missing, balloon_imageview, chart_view and marker_avatar are
    // found first, then id stays at marker_line. The ids after it are never searched, and the
    // exception names marker_line.
    missingId: {
      id = R.id.balloon_imageview;
      ImageView balloonImageview = ViewBindings.findChildViewById(rootView, id);
      if (balloonImageview == null) {
        break missingId;
      }

      id = R.id.chart_view;
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.marker_avatar;
      AsyncCircularImageView markerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (markerAvatar == null) {
        break missingId;
      }

      id = R.id.marker_line;
      View markerLine = ViewBindings.findChildViewById(rootView, id);
      if (markerLine == null) {
        break missingId;
      }

      id = R.id.negative_textview;
      CustomTextView negativeTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextview == null) {
        break missingId;
      }

      id = R.id.no_vote_view;
      View noVoteView = ViewBindings.findChildViewById(rootView, id);
      if (noVoteView == null) {
        break missingId;
      }

      id = R.id.positive_textview;
      CustomTextView positiveTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextview == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The root is then cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ComponentPollHotColdBinding((ConstraintLayout) rootView, balloonImageview, chartView, markerAvatar, markerLine, negativeTextview, noVoteView, positiveTextview);
    }
    // This runs only on the failure path. getResourceName turns the numeric id into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
