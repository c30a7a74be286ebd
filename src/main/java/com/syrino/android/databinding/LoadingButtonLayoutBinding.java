/*
 * Holds the views of loading_button_layout: a RelativeLayout root with a text label, two icon
 * views (one circular, one plain ImageView) and a ProgressBar. inflate produces the view tree, and
 * bind fetches the four children by id in a fixed order. Lookup is by id, so all four must be
 * present in the tree whatever their visibility, or bind throws.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public final class LoadingButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView contentTextView;

  @NonNull
  public final AsyncCircularImageView iconCircularImage;

  /**
   * This is a second icon slot alongside iconCircularImage; the holder does not choose between the
   * two, and both are always bound.
   */
  @NonNull
  public final ImageView iconImageView;

  /**
   * The progress bar is bound like the other views, and its visibility stays as inflated, since
   * bind sets no state on any view.
   */
  @NonNull
  public final ProgressBar progressBar;

  private LoadingButtonLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView contentTextView, @NonNull AsyncCircularImageView iconCircularImage, @NonNull ImageView iconImageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.iconCircularImage = iconCircularImage;
    this.iconImageView = iconImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run content_text_view, icon_circular_image, icon_image_view, progress_bar; with
    // only progress_bar absent, three lookups succeed and the message names progress_bar.
    missingId: {
      id = R.id.content_text_view;
      CustomTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.icon_circular_image;
      AsyncCircularImageView iconCircularImage = ViewBindings.findChildViewById(rootView, id);
      if (iconCircularImage == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // For a root of any other type, bind throws ClassCastException from this RelativeLayout cast
      // instead of the missing-view error.
      return new LoadingButtonLayoutBinding((RelativeLayout) rootView, contentTextView, iconCircularImage, iconImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
