/*
 * Holds the views of the component_table_of_content_item layout: a FrameLayout root with nine
 * children. They include a selected card, a wrapped status icon, a thumbnail with an overlay, a
 * title, a preview badge, an expand icon and a fade-out view. inflate creates the tree, and bind
 * resolves every child in the order declared, building the holder only when all nine are present.
 * The first one absent stops the search and is named in a NullPointerException.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentTableOfContentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout selectedCard;

  @NonNull
  public final FrameLayout statusIconWrapper;

  /**
   * Looked up from the root like every other field, not from statusIconWrapper, so bind does not
   * check that it sits inside the wrapper.
   */
  @NonNull
  public final IconView statusIcon;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final View thumbnailOverlay;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final BadgeView previewButton;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final View fadeOut;

  private ComponentTableOfContentItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout selectedCard, @NonNull FrameLayout statusIconWrapper, @NonNull IconView statusIcon, @NonNull ThumbnailView thumbnail, @NonNull View thumbnailOverlay, @NonNull CustomTextView title, @NonNull BadgeView previewButton, @NonNull ImageView expandIcon, @NonNull View fadeOut) {
    this.rootView = rootView;
    this.selectedCard = selectedCard;
    this.statusIconWrapper = statusIconWrapper;
    this.statusIcon = statusIcon;
    this.thumbnail = thumbnail;
    this.thumbnailOverlay = thumbnailOverlay;
    this.title = title;
    this.previewButton = previewButton;
    this.expandIcon = expandIcon;
    this.fadeOut = fadeOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params. A true attachToParent requires a
    // non-null parent for the add below.
    View root = inflater.inflate(R.layout.component_table_of_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTableOfContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the nine lookups sets id before searching, so a break always reports the view that
      // was missing. If thumbnail is absent, the error names thumbnail, and the five lookups after
      // it never run.
      id = R.id.selected_card;
      LinearLayout selectedCard = ViewBindings.findChildViewById(rootView, id);
      if (selectedCard == null) {
        break missingId;
      }

      id = R.id.status_icon_wrapper;
      FrameLayout statusIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusIconWrapper == null) {
        break missingId;
      }

      id = R.id.status_icon;
      IconView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_overlay;
      // thumbnailOverlay and fadeOut are plain View fields, so any view class with these ids
      // passes the lookup.
      View thumbnailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.preview_button;
      BadgeView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's type, and it comes after all the
      // lookups. A wrong root type therefore gives ClassCastException, not the missing-id error.
      return new ComponentTableOfContentItemBinding((FrameLayout) rootView, selectedCard, statusIconWrapper, statusIcon, thumbnail, thumbnailOverlay, title, previewButton, expandIcon, fadeOut);
    }
    // Builds the message from the failed id's resource name, for example one ending in
    // id/expand_icon when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
