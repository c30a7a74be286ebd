/*
 * Wraps the progress button layout under a RelativeLayout root. It holds an image area with a play
 * icon, a title and subtitle block, a right-hand icon with a spinner, a menu button and a progress
 * bar. inflate creates the tree, and bind resolves eleven child views in a fixed order, building
 * the holder only when every one exists. The progressButtonComponent field and the private root
 * are the same object, so either can serve as the container.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentProgressButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view itself rather than a looked-up child, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout progressButtonComponent;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final AsyncRoundedImageView progressButtonImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CustomTextView titleTextview;

  @NonNull
  public final CustomTextView subtitleTextview;

  @NonNull
  public final FrameLayout iconSpinnerLayout;

  @NonNull
  public final ImageView rightIconImageview;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final ImageView moreMenuButton;

  /**
   * Resolved by the progress_bar ID. The lookup runs only under this root, so views with that ID
   * elsewhere in the window are not picked up.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ComponentProgressButtonBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout progressButtonComponent, @NonNull FrameLayout imageLayout, @NonNull AsyncRoundedImageView progressButtonImage, @NonNull ImageView playIcon, @NonNull LinearLayout textLayout, @NonNull CustomTextView titleTextview, @NonNull CustomTextView subtitleTextview, @NonNull FrameLayout iconSpinnerLayout, @NonNull ImageView rightIconImageview, @NonNull SpinnerView spinner, @NonNull ImageView moreMenuButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressButtonComponent = progressButtonComponent;
    this.imageLayout = imageLayout;
    this.progressButtonImage = progressButtonImage;
    this.playIcon = playIcon;
    this.textLayout = textLayout;
    this.titleTextview = titleTextview;
    this.subtitleTextview = subtitleTextview;
    this.iconSpinnerLayout = iconSpinnerLayout;
    this.rightIconImageview = rightIconImageview;
    this.spinner = spinner;
    this.moreMenuButton = moreMenuButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the layout parameters and attaching is left to addView
    // below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.component_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception is thrown while the
    // root is already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ComponentProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once, before any missing child could be reported.
      RelativeLayout progressButtonComponent = (RelativeLayout) rootView;

      // Lookups run in field order and the first absent view wins. If both play_icon and spinner
      // are missing, only play_icon is reported.
      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.progress_button_image;
      AsyncRoundedImageView progressButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonImage == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title_textview;
      CustomTextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.subtitle_textview;
      CustomTextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.icon_spinner_layout;
      FrameLayout iconSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.right_icon_imageview;
      ImageView rightIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageview == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.more_menu_button;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All eleven children were found, so every field of the holder is non-null. The root is
      // passed twice, once as the private root and once as progressButtonComponent.
      return new ComponentProgressButtonBinding((RelativeLayout) rootView, progressButtonComponent, imageLayout, progressButtonImage, playIcon, textLayout, titleTextview, subtitleTextview, iconSpinnerLayout, rightIconImageview, spinner, moreMenuButton, progressBar);
    }
    // Only the resource name of the failing ID reaches the message, and the views already resolved
    // are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
