/*
 * Gives typed access to the embedded_event_link_small_view_layout views: thumbnail, badge, title,
 * date text and remove icon. The inflate overloads inflate the layout and call bind on the root.
 * bind resolves the five children by id one after another and stops at the first that is missing.
 * It either returns a binding with all five fields non-null or throws a NullPointerException that
 * names the missing id. Both CustomTextView fields come from distinct ids, so title and date are
 * never the same view.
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
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EmbeddedEventLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final CustomTextView linkTitle;

  @NonNull
  public final CustomTextView linkDate;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Private, so only bind calls it, and only after all five lookups have succeeded.
   */
  private EmbeddedEventLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull ThumbnailView linkThumbnail, @NonNull BadgeView linkBadge, @NonNull CustomTextView linkTitle, @NonNull CustomTextView linkDate, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkThumbnail = linkThumbnail;
    this.linkBadge = linkBadge;
    this.linkTitle = linkTitle;
    this.linkDate = linkDate;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedEventLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root is left without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedEventLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and false stops it from
    // attaching. attachToParent true then adds the root by hand, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.embedded_event_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedEventLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_thumbnail;
      // Each step sets id first so the failure branch can report which child was absent. A child
      // with this id but another class throws ClassCastException rather than breaking out.
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.link_date;
      // link_date and link_title share the CustomTextView type but are separate ids, each checked
      // on its own.
      CustomTextView linkDate = ViewBindings.findChildViewById(rootView, id);
      if (linkDate == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new EmbeddedEventLinkSmallViewLayoutBinding(rootView, linkThumbnail, linkBadge, linkTitle, linkDate, linkRemoveButton);
    }
    // Reached only through a break. If the thumbnail and badge exist but link_title does not, id
    // holds link_title at this point and its resource name is what gets reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
