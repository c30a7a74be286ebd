/*
 * Binds the search result poll layout, exposing six required children: two badges, an IconView
 * poll image, a body text, an attribution avatar and a support text. inflate builds the view tree
 * and passes its root to bind, which looks the children up in that order and constructs the
 * binding only when all six are found. A missing child ends in an exception naming it, so no
 * partly filled binding is ever returned.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchResultPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final IconView pollImage;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final CustomTextView supportText;

  /**
   * Private, so bind is the only path in, and it calls this only after every child was found.
   */
  private ComponentSearchResultPollBinding(@NonNull LinearLayout rootView, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge, @NonNull IconView pollImage, @NonNull CustomTextView body, @NonNull AvatarView attributionAvatar, @NonNull CustomTextView supportText) {
    this.rootView = rootView;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.pollImage = pollImage;
    this.body = body;
    this.attributionAvatar = attributionAvatar;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root instead of parent; any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.component_search_result_poll, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultPollBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so a break carries the failing ID to
    // the throw below. For example, if poll_image is absent, the third check breaks and body,
    // attribution_avatar and support_text are never looked up.
    missingId: {
      id = R.id.result_type_badge;
      BadgeView resultTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (resultTypeBadge == null) {
        break missingId;
      }

      id = R.id.space_name_badge;
      BadgeView spaceNameBadge = ViewBindings.findChildViewById(rootView, id);
      if (spaceNameBadge == null) {
        break missingId;
      }

      id = R.id.poll_image;
      IconView pollImage = ViewBindings.findChildViewById(rootView, id);
      if (pollImage == null) {
        break missingId;
      }

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.attribution_avatar;
      AvatarView attributionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (attributionAvatar == null) {
        break missingId;
      }

      id = R.id.support_text;
      CustomTextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Reached only after six non-null lookups; the cast assumes a LinearLayout root.
      return new ComponentSearchResultPollBinding((LinearLayout) rootView, resultTypeBadge, spaceNameBadge, pollImage, body, attributionAvatar, supportText);
    }
    // getResourceName turns the id into a readable name such as package:id/poll_image for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
