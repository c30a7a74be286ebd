/*
 * Connects one inflated embedded_poll_link_small_view_layout tree to five typed references to its
 * children: a thumbnail, a badge, a question text view, a button and a remove icon. Either inflate
 * method builds the tree and passes its root to bind, and a root inflated elsewhere can go to bind
 * directly, so bind is where the ids are checked. Every field is final and set once by the private
 * constructor, so a binding keeps the views of the tree it was bound against.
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
import com.syrino.android.ui.views.ButtonView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EmbeddedPollLinkSmallViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThumbnailView linkBackground;

  @NonNull
  public final BadgeView linkBadge;

  @NonNull
  public final CustomTextView linkQuestion;

  @NonNull
  public final ButtonView linkButton;

  @NonNull
  public final IconView linkRemoveButton;

  private EmbeddedPollLinkSmallViewLayoutBinding(@NonNull View rootView, @NonNull ThumbnailView linkBackground, @NonNull BadgeView linkBadge, @NonNull CustomTextView linkQuestion, @NonNull ButtonView linkButton, @NonNull IconView linkRemoveButton) {
    this.rootView = rootView;
    this.linkBackground = linkBackground;
    this.linkBadge = linkBadge;
    this.linkQuestion = linkQuestion;
    this.linkButton = linkButton;
    this.linkRemoveButton = linkRemoveButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // call returning the layout's own root rather than the parent, which is what bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.embedded_poll_link_small_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbeddedPollLinkSmallViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on the first absent view, and id is set before each lookup so
    // that after a break it still names that view; with link_background present but link_badge
    // absent, id ends as R.id.link_badge and the later lookups never run.
    missingId: {
      id = R.id.link_background;
      ThumbnailView linkBackground = ViewBindings.findChildViewById(rootView, id);
      if (linkBackground == null) {
        break missingId;
      }

      id = R.id.link_badge;
      BadgeView linkBadge = ViewBindings.findChildViewById(rootView, id);
      if (linkBadge == null) {
        break missingId;
      }

      id = R.id.link_question;
      CustomTextView linkQuestion = ViewBindings.findChildViewById(rootView, id);
      if (linkQuestion == null) {
        break missingId;
      }

      id = R.id.link_button;
      ButtonView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.link_remove_button;
      IconView linkRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (linkRemoveButton == null) {
        break missingId;
      }

      return new EmbeddedPollLinkSmallViewLayoutBinding(rootView, linkBackground, linkBadge, linkQuestion, linkButton, linkRemoveButton);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
