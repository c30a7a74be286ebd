/*
 * Exposes the views of embedded_external_link_small_view_layout (thumbnail, favicon, title,
 * description and remove icon) as typed fields. The inflate overloads inflate that layout and hand
 * the root to bind. bind resolves the children by id in a fixed sequence, stopping at the first
 * one it cannot find. It then throws a NullPointerException with that id's resource name.
 * Otherwise it builds an instance whose fields are all non-null and stay fixed for its lifetime.
 * The favicon is an IconWithTextView, unlike the badge used by the internal and event layouts.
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
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IconWithTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EmbeddedExternalLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final IconWithTextView linkFavicon;

  @NonNull
  public final CustomTextView linkTitle;

  @NonNull
  public final CustomTextView linkDescription;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Private, so only bind creates instances, after every child is confirmed present.
   */
  private EmbeddedExternalLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull ThumbnailView linkThumbnail, @NonNull IconWithTextView linkFavicon, @NonNull CustomTextView linkTitle, @NonNull CustomTextView linkDescription, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkThumbnail = linkThumbnail;
    this.linkFavicon = linkFavicon;
    this.linkTitle = linkTitle;
    this.linkDescription = linkDescription;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The manual addView below runs only for
    // attachToParent true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.embedded_external_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedExternalLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_thumbnail;
      // id is updated before every lookup so the failure branch knows which child was last tried.
      // A view with this id but a different class throws ClassCastException.
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_favicon;
      // Must be an IconWithTextView in the layout, or the assignment fails with
      // ClassCastException.
      IconWithTextView linkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (linkFavicon == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.link_description;
      CustomTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new EmbeddedExternalLinkSmallViewLayoutBinding(rootView, linkThumbnail, linkFavicon, linkTitle, linkDescription, linkRemoveButton);
    }
    // Reached only through a break. If link_description is missing, the three earlier lookups have
    // already succeeded, id holds link_description, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
