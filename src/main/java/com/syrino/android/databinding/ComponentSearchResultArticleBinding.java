/*
 * Binds the search result article layout to eight typed child views: two badges, two text views,
 * an attribution avatar, a support text and two images. Callers get an instance only through
 * inflate or bind; inflate builds the tree from the layout resource and delegates to bind, which
 * checks each child in a fixed order and throws at the first one absent. getRoot returns the
 * LinearLayout under which all the fields were found.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syrino.android.R;
import com.syrino.android.ui.views.AvatarView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ComponentSearchResultArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView resultTypeBadge;

  @NonNull
  public final BadgeView spaceNameBadge;

  @NonNull
  public final CustomTextView body;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final AvatarView attributionAvatar;

  @NonNull
  public final CustomTextView supportText;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final ImageView playButton;

  private ComponentSearchResultArticleBinding(@NonNull LinearLayout rootView, @NonNull BadgeView resultTypeBadge, @NonNull BadgeView spaceNameBadge, @NonNull CustomTextView body, @NonNull CustomTextView description, @NonNull AvatarView attributionAvatar, @NonNull CustomTextView supportText, @NonNull ImageView articleImage, @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.resultTypeBadge = resultTypeBadge;
    this.spaceNameBadge = spaceNameBadge;
    this.body = body;
    this.description = description;
    this.attributionAvatar = attributionAvatar;
    this.supportText = supportText;
    this.articleImage = articleImage;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchResultArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens in the next step, so
    // the view handed to bind is always the inflated layout root.
    View root = inflater.inflate(R.layout.component_search_result_article, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchResultArticleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for all eight checks: a break leaves id holding the
    // failed lookup. If attribution_avatar is absent, id is R.id.attribution_avatar and
    // support_text, article_image and play_button are never searched.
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

      id = R.id.body;
      CustomTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; casting the root assumes the layout's
      // top element is a LinearLayout.
      return new ComponentSearchResultArticleBinding((LinearLayout) rootView, resultTypeBadge, spaceNameBadge, body, description, attributionAvatar, supportText, articleImage, playButton);
    }
    // Turns the id into a name such as package:id/play_button so the exception names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
