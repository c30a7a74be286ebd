/*
 * Binds the embedded_plan_link_small_view_layout views (thumbnail, title, price text, stacked
 * avatars and remove icon) as typed fields. The inflate overloads inflate the layout and hand its
 * root to bind. bind searches for the five ids in order and stops at the first that returns null.
 * It then throws a NullPointerException with that id's resource name; otherwise it returns a
 * binding with all fields non-null. This layout has price and avatars in place of the badge or
 * description that the internal and external small layouts use.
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
import com.syrino.android.ui.views.StackedAvatarView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EmbeddedPlanLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailView linkThumbnail;

  @NonNull
  public final CustomTextView linkTitle;

  @NonNull
  public final CustomTextView linkPrice;

  @NonNull
  public final StackedAvatarView linkAvatars;

  @NonNull
  public final IconView linkRemoveButton;

  /**
   * Private, so an instance exists only after bind confirms each child.
   */
  private EmbeddedPlanLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull ThumbnailView linkThumbnail, @NonNull CustomTextView linkTitle, @NonNull CustomTextView linkPrice, @NonNull StackedAvatarView linkAvatars, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkThumbnail = linkThumbnail;
    this.linkTitle = linkTitle;
    this.linkPrice = linkPrice;
    this.linkAvatars = linkAvatars;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedPlanLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPlanLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and false defers attaching. If attachToParent is
    // true, the code below adds the root, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.embedded_plan_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPlanLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_thumbnail;
      // Each lookup first records its id, so on a break the reported id is the one that failed. A
      // matching id on a view of another class throws ClassCastException.
      ThumbnailView linkThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (linkThumbnail == null) {
        break missingId;
      }

      id = R.id.link_title;
      CustomTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.link_price;
      // link_price is a CustomTextView distinct from link_title, looked up right after it.
      CustomTextView linkPrice = ViewBindings.findChildViewById(rootView, id);
      if (linkPrice == null) {
        break missingId;
      }

      id = R.id.link_avatars;
      StackedAvatarView linkAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linkAvatars == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new EmbeddedPlanLinkSmallViewLayoutBinding(rootView, linkThumbnail, linkTitle, linkPrice, linkAvatars, linkRemoveButton);
    }
    // Reached only through a break. If link_avatars is missing, the thumbnail, title and price
    // have been found, id holds link_avatars, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
