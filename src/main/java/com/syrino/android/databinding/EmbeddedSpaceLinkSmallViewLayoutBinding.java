/*
 * Binds the embedded_space_link_small_view_layout resource to four typed children: a thumbnail, an
 * avatar, a title text view and a remove icon. Inflation and direct binding both go through bind,
 * which checks the four ids in declaration order and either returns a fully populated binding or
 * throws naming the first missing id.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.features.media.views.ThumbnailView;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EmbeddedSpaceLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final AvatarView linkAvatar;

  @NonNull
  public final CustomTextView linkTitle;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Stores its arguments without checks; bind is the only caller, and it passes each one only
   * after a non-null lookup.
   */
  private EmbeddedSpaceLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull ThumbnailView linkThumbnail, @NonNull AvatarView linkAvatar, @NonNull CustomTextView linkTitle, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkThumbnail = linkThumbnail;
    this.linkAvatar = linkAvatar;
    this.linkTitle = linkTitle;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but never attached by the inflater
    // itself, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.embedded_space_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedSpaceLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is link_thumbnail, link_avatar, link_title, link_remove_button; if both the
      // avatar and the title were absent, only link_avatar would be named, because the break
      // happens there first.
      id = R.id.link_thumbnail;
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_avatar;
      AvatarView linkAvatar = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatar == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      return new EmbeddedSpaceLinkSmallViewLayoutBinding(rootView, linkThumbnail, linkAvatar, linkTitle, linkRemoveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
